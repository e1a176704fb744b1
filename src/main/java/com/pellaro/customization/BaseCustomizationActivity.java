/*
 * Shared editor for customisable products. Each side is a root FrameLayout holding a photo layer
 * split into cells by a row/column layout, a template image, and a layer of free texts and
 * stickers. A subclass calls initEditor with its views, adds one or more sides and calls setSide.
 * The menu then opens option lists, and taps on their tiles reach onClickItem, which acts on the
 * side at mSide. A single selection, mSelected, is shared by cells, photos, texts and stickers,
 * and drives the close button and text editing. Adding to the cart snapshots the sides into
 * AppProperty and opens the subclass's preview, whose OK result finishes this screen.
 */
package com.pellaro.customization;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.myandroid.views.MultiTouchListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.customization.adapter.EffectAdapter;
import com.pellaro.customization.adapter.LayoutAdapter;
import com.pellaro.customization.cropper.EraserActivity;
import com.pellaro.customization.listner.OptionsListner;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.Template;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The work the four product editors share. A side of the product holds photo cells arranged by a
 * layout, a template over them, then texts and stickers; photos, texts and stickers move, scale
 * and rotate with MultiTouchListener. The subclasses bind their views, name their preview and may
 * change what is handed on to it (AppProperty.firstBitmap, secondBitmap, customization_final).
 */
public abstract class BaseCustomizationActivity extends AppCompatActivity implements OptionsListner {

    /**
     * Intent extra holding the quantity chosen in the editor.
     */
    public static final String CUSTOMIZATION_QTY = "pe_customizationqty";
    /**
     * Request codes told apart in onActivityResult. The OPT_ values are the modes of showOptions
     * and the cases onClickItem switches on.
     */
    static final int REQUEST_PREVIEW = 10003, REQUEST_GALLERY = 1003, REQUEST_CROP = 1005;
    static final int OPT_LAYOUT = 0, OPT_TEMPLATE = 1, OPT_COLOR = 2, OPT_STICKER = 3, OPT_EFFECT = 4, OPT_BACKGROUND = 5;

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT, WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Tag that marks a view as a photo cell, so select, mark and removeSelected can tell cells
     * from the pieces they hold.
     */
    private static final String CELL = "cell";
    // Layout tiles, and the rows and columns of photo cells each one stands for.
    private static final List<Integer> LAYOUTS = Arrays.asList(R.drawable.cust_layout_1, R.drawable.cust_layout_2h,
            R.drawable.cust_layout_2v, R.drawable.cust_layout_4);
    /**
     * Index-aligned with LAYOUTS: tile 1 (cust_layout_2h) is 1 row by 2 columns, tile 2
     * (cust_layout_2v) 2 rows by 1 column, and tile 3 a 2 by 2 grid.
     */
    private static final int[] ROWS = {1, 1, 2, 2}, COLS = {1, 2, 1, 2};
    // Swatches for the text colour and the background, and their colours.
    private static final List<Integer> SWATCHES = Arrays.asList(R.drawable.cust_swatch_black, R.drawable.cust_swatch_white,
            R.drawable.cust_swatch_red, R.drawable.cust_swatch_yellow, R.drawable.cust_swatch_green,
            R.drawable.cust_swatch_blue, R.drawable.cust_swatch_pink, R.drawable.cust_swatch_gray);
    /**
     * Index-aligned with SWATCHES. Both the text colour and the background use the tapped tile's
     * position as the index here.
     */
    private static final int[] COLORS = {0xFF000000, 0xFFFFFFFF, 0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5,
            0xFFD81B60, 0xFF9E9E9E};
    // Photo effects: normal, black and white, sepia, negative.
    private static final List<Integer> EFFECTS = Arrays.asList(R.drawable.cust_swatch_white, R.drawable.cust_swatch_gray,
            R.drawable.cust_swatch_sepia, R.drawable.cust_swatch_black);

    protected WebServices wsObj = new WebServices();
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions;
    private ProgressDialog mProgressDialog;
    private Product mProduct;
    private ArrayList<Side> mSides = new ArrayList<>();
    /**
     * mSide is the index of the side on show, mMode the OPT_ list on show, and mTextColor the
     * colour given to texts added from now on.
     */
    private int mSide, mMode, mTextColor = Color.BLACK;
    /**
     * The one selected view: a cell, a photo, a text, a sticker, or null. Every change goes
     * through select so its mark stays in step.
     */
    private View mSelected;
    /**
     * Null until LoadOptions has fetched them. onClickItem and setTemplate index into them by tile
     * position.
     */
    private ArrayList<String> mTemplates, mStickers;
    // The path each photo on show added to AppProperty.loading_imagepath.
    private final HashMap<View, String> mOriginals = new HashMap<>();

    private LinearLayout mMenu, mItems;
    private RecyclerView mLayoutList, mTemplateList, mStickerList, mEffectList;
    private ImageButton mCloseBtn;
    private EditText mQuantity;
    private BadgeView mBadge;

    /**
     * One side of the product: the photo layer, the template over it and the layer of texts and
     * stickers, all inside root, whose snapshot is the design of this side.
     */
    static class Side {
        /**
         * root is what snapshot draws. When addSide makes the layers they are stacked photos,
         * template, texts, so texts and stickers draw over the template and the template over the
         * photos.
         */
        final FrameLayout root, photos, texts;
        final ImageView template;
        final ArrayList<FrameLayout> cells = new ArrayList<>();
        /**
         * effect is an EFFECTS index applied to every photo of the side. templateIndex is -1 until
         * a template is set, so nextTemplate's first step lands on 0.
         */
        int effect, templateIndex = -1;

        Side(FrameLayout root, FrameLayout photos, ImageView template, FrameLayout texts) {
            this.root = root;
            this.photos = photos;
            this.template = template;
            this.texts = texts;
        }
    }

    /**
     * The screen's product is the one the caller put at AppProperty.imagePosinPager.
     */
    protected void initEditor(ViewGroup parent, Toolbar toolbar, LinearLayout menu, LinearLayout items, RecyclerView layoutRv,
                              RecyclerView templateRv, RecyclerView stickerRv, RecyclerView effectsRv, ImageButton closeBtn,
                              EditText quantity, BadgeView badge) {
        mMenu = menu;
        mItems = items;
        mLayoutList = layoutRv;
        mTemplateList = templateRv;
        mStickerList = stickerRv;
        mEffectList = effectsRv;
        mCloseBtn = closeBtn;
        mQuantity = quantity;
        mBadge = badge;
        mProduct = Constants.productsToDisplay.get(AppProperty.imagePosinPager);
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mProduct.getName());
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.actionbar_text));
            actionBar.setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_action_back);
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
        }
        wsObj.setFont(parent);

        for (RecyclerView list : new RecyclerView[]{layoutRv, templateRv, stickerRv, effectsRv}) {
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        layoutRv.setAdapter(new LayoutAdapter(this, LAYOUTS, this));
        items.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
        int step = mProduct.getMultiplexer();
        // The quantity starts at one step of the product's multiplexer, or at 1 when the
        // multiplexer is 0 or less.
        quantity.setText(String.valueOf(step > 0 ? step : 1));
        // Posting defers the tutorial until after the current layout pass, when the icon views it
        // points at have their positions.
        menu.post(new Runnable() {
            @Override
            public void run() {
                showTutorial();
            }
        });
    }

    /**
     * The activity the preview opens. openPreview starts it for REQUEST_PREVIEW.
     */
    protected abstract Class<?> previewClass();

    /**
     * A side whose three layers are made inside root.
     */
    protected void addSide(FrameLayout root) {
        // The three layers are added to root in the order photos, template host, texts, so each
        // later layer draws on top.
        addSide(root, layer(root), layer(root), layer(root));
    }

    protected void addSide(FrameLayout root, FrameLayout photos, FrameLayout templateHost, FrameLayout texts) {
        ImageView template = new ImageView(this);
        template.setScaleType(ImageView.ScaleType.FIT_XY);
        templateHost.addView(template, new FrameLayout.LayoutParams(MATCH, MATCH));
        Side side = new Side(root, photos, template, texts);
        mSides.add(side);
        // Each new side starts with layout 0, a single cell.
        setLayout(side, 0);
    }

    protected FrameLayout layer(FrameLayout parent) {
        FrameLayout layer = new FrameLayout(this);
        parent.addView(layer, new FrameLayout.LayoutParams(MATCH, MATCH));
        return layer;
    }

    /**
     * Shows the side being edited; the others stay laid out, so that they can still be drawn.
     */
    protected void setSide(int index) {
        // Clearing the selection first keeps the close button and the marks from pointing at a
        // piece on a side that is no longer shown.
        select(null);
        mSide = index;
        for (int i = 0; i < mSides.size(); i++) {
            // INVISIBLE rather than GONE keeps the hidden sides measured and laid out, so snapshot
            // can still draw them.
            mSides.get(i).root.setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void showProductImage(ImageView view, String extra) {
        String image = getIntent().getStringExtra(extra);
        if (image != null) {
            // The image name from the intent extra is resolved against the files host and merchant
            // path. A missing extra leaves the view as it is.
            mImageLoader.displayImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + image, view, mOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge shows the number of cart entries. It is refreshed on every resume, so items
        // added in the preview show on return.
        mBadge.setText(String.format("%d", AppProperty.orderedCart.size()));
    }

    /* ---- option lists ---- */

    protected void showOptions(int mode) {
        mMode = mode;
        mMenu.setVisibility(View.GONE);
        mItems.setVisibility(View.VISIBLE);
        // Colour, effect and background share the one tile list, which is refilled with swatches
        // or effects each time it opens.
        boolean tiles = mode == OPT_COLOR || mode == OPT_EFFECT || mode == OPT_BACKGROUND;
        mLayoutList.setVisibility(mode == OPT_LAYOUT ? View.VISIBLE : View.GONE);
        mTemplateList.setVisibility(mode == OPT_TEMPLATE ? View.VISIBLE : View.GONE);
        mStickerList.setVisibility(mode == OPT_STICKER ? View.VISIBLE : View.GONE);
        mEffectList.setVisibility(tiles ? View.VISIBLE : View.GONE);
        if (tiles) {
            mEffectList.setAdapter(new EffectAdapter(this, mode == OPT_EFFECT ? EFFECTS : SWATCHES, this));
        } else if (mode == OPT_TEMPLATE && mTemplates == null) {
            // Templates and stickers are fetched only while still null. Later opens reuse the
            // adapter already set.
            new LoadOptions(OPT_TEMPLATE, false).execute();
        } else if (mode == OPT_STICKER && mStickers == null) {
            new LoadOptions(OPT_STICKER, false).execute();
        }
    }

    protected void hideOptions() {
        mItems.setVisibility(View.GONE);
        mMenu.setVisibility(View.VISIBLE);
    }

    /**
     * A tap on a tile of the list on show.
     */
    @Override
    public void onClickItem(View view, int position) {
        // getAdapterPosition gives -1 for a tile being removed or not yet laid out, so such taps
        // are dropped.
        if (position < 0) {
            return;
        }
        Side side = mSides.get(mSide);
        switch (mMode) {
            case OPT_LAYOUT:
                setLayout(side, position);
                break;
            case OPT_TEMPLATE:
                setTemplate(side, position);
                break;
            case OPT_COLOR:
                // The colour goes to the selected text, or to every text of the side when none is
                // selected, and to the texts added after.
                mTextColor = COLORS[position];
                for (int i = 0; i < side.texts.getChildCount(); i++) {
                    View piece = side.texts.getChildAt(i);
                    if (piece instanceof TextView && (mSelected == null || mSelected == piece)) {
                        ((TextView) piece).setTextColor(mTextColor);
                    }
                }
                break;
            case OPT_STICKER:
                ImageView sticker = new ImageView(this);
                int size = dp(96);
                addPiece(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
                // The sticker view is added before its image loads, so it shows as an empty 96 dp
                // square until the loader fills it.
                mImageLoader.displayImage(mStickers.get(position), sticker, mOptions);
                break;
            case OPT_EFFECT:
                side.effect = position;
                // Only photos already in cells get the filter now. putPhoto applies side.effect to
                // photos added later.
                for (ImageView photo : photos(side)) {
                    photo.setColorFilter(effectFilter(position));
                }
                break;
            case OPT_BACKGROUND:
                side.root.setBackgroundColor(COLORS[position]);
                break;
        }
    }

    /**
     * Maps an EFFECTS index to a colour matrix: 1 greyscale; 2 greyscale shifted warm (red +40,
     * green +20, blue -20); 3 each channel inverted as 255 minus its value. Index 0 or any other
     * returns null, which clears a photo's filter.
     */
    private static ColorMatrixColorFilter effectFilter(int effect) {
        ColorMatrix matrix = new ColorMatrix();
        switch (effect) {
            case 1:
                matrix.setSaturation(0);
                break;
            case 2:
                matrix.setSaturation(0);
                matrix.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 20, 0, 0, 1, 0, -20, 0, 0, 0, 1, 0}));
                break;
            case 3:
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            default:
                return null;
        }
        return new ColorMatrixColorFilter(matrix);
    }

    /* ---- photo cells ---- */

    /**
     * Rebuilds the side's photo cells; the photos it had move to the new cells in order, and those
     * beyond the new number of cells are dropped.
     */
    private void setLayout(Side side, int layout) {
        select(null);
        // The photos are collected before the cells are emptied, because they are found through
        // the cells.
        ArrayList<ImageView> photos = photos(side);
        for (FrameLayout cell : side.cells) {
            // Each photo is detached from its old cell so it can be added to a new one, since a
            // view that already has a parent cannot be added again.
            cell.removeAllViews();
        }
        side.photos.removeAllViews();
        side.cells.clear();
        int margin = dp(2);
        LinearLayout grid = new LinearLayout(this);
        grid.setOrientation(LinearLayout.VERTICAL);
        for (int r = 0; r < ROWS[layout]; r++) {
            LinearLayout row = new LinearLayout(this);
            // Rows share the height and cells share each row's width through weight 1, so a 2 by 2
            // layout gives four equal quarters, each inset by a 2 dp margin.
            grid.addView(row, new LinearLayout.LayoutParams(MATCH, 0, 1f));
            for (int c = 0; c < COLS[layout]; c++) {
                FrameLayout cell = new FrameLayout(this);
                cell.setTag(CELL);
                cell.setBackgroundResource(R.drawable.cust_cell);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(v);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, MATCH, 1f);
                params.setMargins(margin, margin, margin, margin);
                row.addView(cell, params);
                side.cells.add(cell);
            }
        }
        side.photos.addView(grid, new FrameLayout.LayoutParams(MATCH, MATCH));
        for (int i = 0; i < photos.size() && i < side.cells.size(); i++) {
            side.cells.get(i).addView(photos.get(i));
        }
        // Going from four filled cells to the single-cell layout keeps the first photo and forgets
        // the other three, removing their paths from the order.
        for (int i = side.cells.size(); i < photos.size(); i++) {
            forget(photos.get(i));
        }
    }

    /**
     * Each cell holds at most one photo, as its first child. The list follows cell order, which is
     * row by row.
     */
    private ArrayList<ImageView> photos(Side side) {
        ArrayList<ImageView> photos = new ArrayList<>();
        for (FrameLayout cell : side.cells) {
            if (cell.getChildCount() > 0) {
                photos.add((ImageView) cell.getChildAt(0));
            }
        }
        return photos;
    }

    /**
     * The photo goes into the selected cell (or the cell of the selected photo), else into the
     * first empty cell, else over the first one.
     */
    private void putPhoto(String path) {
        Side side = mSides.get(mSide);
        FrameLayout cell = null;
        // A selected cell takes the photo, and a selected photo is replaced within its cell. With
        // no usable selection, the first empty cell is used.
        if (mSelected != null && side.cells.contains(mSelected)) {
            cell = (FrameLayout) mSelected;
        } else if (mSelected != null && side.cells.contains(mSelected.getParent())) {
            cell = (FrameLayout) mSelected.getParent();
        } else {
            for (FrameLayout empty : side.cells) {
                if (empty.getChildCount() == 0) {
                    cell = empty;
                    break;
                }
            }
        }
        if (cell == null) {
            // With every cell full and no usable selection, the photo in the first cell is
            // replaced.
            cell = side.cells.get(0);
        }
        select(null);
        if (cell.getChildCount() > 0) {
            // The replaced photo's path leaves the order's image list before its view is removed.
            forget(cell.getChildAt(0));
        }
        cell.removeAllViews();
        ImageView photo = new ImageView(this);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setColorFilter(effectFilter(side.effect));
        cell.addView(photo, new FrameLayout.LayoutParams(MATCH, MATCH));
        showPhoto(photo, path);
        makeMovable(photo);
        // Selecting the new photo marks its cell, so a second pick with no other tap in between
        // replaces the same photo.
        select(photo);
        // The user's own photos go with the order as its original images.
        AppProperty.loading_imagepath.add(path);
        // mOriginals records the path this view added, so forget removes that path even after
        // cropping has changed the view's tag.
        mOriginals.put(photo, path);
    }

    private void showPhoto(ImageView photo, String path) {
        // The tag holds the path on show. cropPhotos reads it back to send the current images to
        // the eraser.
        photo.setTag(path);
        mImageLoader.displayImage("file://" + path, photo, mOptions);
    }

    private void forget(View photo) {
        // A view with no recorded path, such as a text or a sticker, leaves the image list as it
        // is.
        String path = mOriginals.remove(photo);
        if (path != null) {
            AppProperty.loading_imagepath.remove(path);
        }
    }

    protected void pickPhoto() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    /**
     * Sends the side's photos to the eraser and cropper; its answer replaces them in order.
     */
    protected void cropPhotos() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageView photo : photos(mSides.get(mSide))) {
            paths.add((String) photo.getTag());
        }
        // With no photo on the side there is nothing to crop, so only a message is shown.
        if (paths.isEmpty()) {
            wsObj.displayMessage(mQuantity, "Add a photo from the Gallery first", 1);
            return;
        }
        Intent intent = new Intent(this, EraserActivity.class);
        intent.putStringArrayListExtra(Constants.IMAGE_CROP, paths);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /* ---- template, texts and stickers ---- */

    private void setTemplate(Side side, int index) {
        side.templateIndex = index;
        mImageLoader.displayImage(mTemplates.get(index), side.template, mOptions);
    }

    /**
     * Puts the product's next template on the side, loading the templates first if needed.
     */
    protected void nextTemplate() {
        if (mTemplates == null) {
            // next set to true makes LoadOptions call this method again once the templates are in,
            // which then applies the first template.
            new LoadOptions(OPT_TEMPLATE, true).execute();
            return;
        }
        Side side = mSides.get(mSide);
        // Cycles through the templates: with 3 templates, index -1 goes to 0, then to 1 and 2,
        // then back to 0.
        setTemplate(side, (side.templateIndex + 1) % mTemplates.size());
    }

    /**
     * Adds a text, or edits the selected one.
     */
    protected void showTextDialog() {
        // A selected text is edited in place. Any other selection, or none, adds a new text.
        final TextView editing = mSelected instanceof TextView ? (TextView) mSelected : null;
        final EditText input = new EditText(this);
        if (editing != null) {
            input.setText(editing.getText());
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.cust_enter_text)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        // Blank input changes nothing, so a text cannot be emptied through the
                        // dialog.
                        if (text.isEmpty()) {
                            return;
                        }
                        if (editing != null) {
                            editing.setText(text);
                        } else {
                            TextView piece = new TextView(BaseCustomizationActivity.this);
                            piece.setText(text);
                            piece.setTextColor(mTextColor);
                            piece.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            addPiece(piece, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER));
                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    private void addPiece(View piece, FrameLayout.LayoutParams params) {
        // Pieces go on the texts layer of the side on show, above the template, starting centred.
        mSides.get(mSide).texts.addView(piece, params);
        makeMovable(piece);
        select(piece);
    }

    /* ---- pieces ---- */

    /**
     * A touch selects the piece, and MultiTouchListener moves, scales and rotates it.
     */
    private void makeMovable(View piece) {
        final MultiTouchListener multiTouch = new MultiTouchListener();
        piece.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Selection happens on the first finger down, before MultiTouchListener sees the
                // event.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    select(v);
                }
                return multiTouch.onTouch(v, event);
            }
        });
    }

    /**
     * Marks the piece (a photo marks its cell) and shows the close button for a piece other than
     * an empty cell.
     */
    private void select(View piece) {
        if (mSelected != null) {
            mark(mSelected, false);
        }
        mSelected = piece;
        if (piece != null) {
            mark(piece, true);
        }
        // An empty cell can be selected to receive a photo but cannot be removed, so it gets no
        // close button.
        mCloseBtn.setVisibility(piece != null && !CELL.equals(piece.getTag()) ? View.VISIBLE : View.GONE);
    }

    private void mark(View piece, boolean selected) {
        // A photo is marked on its parent cell, since it fills the cell. Other pieces are marked
        // on themselves.
        View target = piece.getParent() instanceof View && CELL.equals(((View) piece.getParent()).getTag()) ? (View) piece.getParent() : piece;
        if (CELL.equals(target.getTag())) {
            target.setBackgroundResource(selected ? R.drawable.cust_selected : R.drawable.cust_cell);
        } else {
            // A background of 0 removes the mark from a text or sticker once it is unselected.
            target.setBackgroundResource(selected ? R.drawable.cust_selected : 0);
        }
    }

    protected void removeSelected() {
        View piece = mSelected;
        // Cells are not removed. A photo leaves its cell empty and drops its path from the order,
        // while a text or sticker just leaves its layer.
        if (piece != null && !CELL.equals(piece.getTag())) {
            select(null);
            forget(piece);
            ((ViewGroup) piece.getParent()).removeView(piece);
        }
    }

    /**
     * Clears every side: one empty cell, no template, texts, stickers, effect or background.
     */
    protected void reset() {
        select(null);
        for (Side side : mSides) {
            for (ImageView photo : photos(side)) {
                // Paths are dropped before the cells are emptied, while the photos can still be
                // found through them.
                forget(photo);
            }
            for (FrameLayout cell : side.cells) {
                cell.removeAllViews();
            }
            // With the cells already emptied, setLayout finds no photos to carry over into the
            // single new cell.
            setLayout(side, 0);
            side.texts.removeAllViews();
            // A template still loading is cancelled so it cannot reappear after the reset.
            mImageLoader.cancelDisplayTask(side.template);
            side.template.setImageDrawable(null);
            side.templateIndex = -1;
            side.effect = 0;
            side.root.setBackgroundColor(Color.TRANSPARENT);
        }
        mTextColor = Color.BLACK;
    }

    /* ---- quantity, preview and cart ---- */

    private int quantity() {
        try {
            return Integer.parseInt(mQuantity.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Blank or non-numeric input counts as 0, which addToCart rejects.
            return 0;
        }
    }

    /**
     * Steps the quantity by the product's multiplexer (1 when it has none), never below 0.
     */
    protected void changeQuantity(int direction) {
        int step = Math.max(1, mProduct.getMultiplexer());
        // With a multiplexer of 6 and a quantity of 10, one step down gives 4 and the next gives 0
        // rather than -2.
        mQuantity.setText(String.valueOf(Math.max(0, quantity() + direction * step)));
    }

    protected void addToCart() {
        int quantity = quantity();
        if (quantity > 0) {
            openPreview();
        } else {
            wsObj.displayMessage(mQuantity, "Invalid Quantity", 0);
        }
    }

    protected Bitmap snapshot(int side) {
        View root = mSides.get(side).root;
        int visibility = root.getVisibility();
        // A hidden side is made visible for the capture and then restored, so any side can be
        // drawn whichever one is on show.
        root.setVisibility(View.VISIBLE);
        Bitmap bitmap = PhotoUtil.viewToBitmap(root);
        root.setVisibility(visibility);
        return bitmap;
    }

    /**
     * Sets what the preview reads. A one-sided product hands on its design as the view and as the
     * print image.
     */
    protected void capture() {
        AppProperty.firstBitmap = snapshot(0);
        // secondBitmap is cleared so a bitmap left from an earlier design is not passed on to this
        // preview.
        AppProperty.secondBitmap = null;
        AppProperty.customization_final = AppProperty.firstBitmap;
    }

    /**
     * Draws the design without the marks and the cell outlines, and opens the preview with the
     * caller's image extras and the quantity.
     */
    protected void openPreview() {
        select(null);
        // Cell outlines are cleared so they do not appear in the captured image. The finally block
        // puts them back even if capture throws.
        for (Side side : mSides) {
            for (FrameLayout cell : side.cells) {
                cell.setBackgroundResource(0);
            }
        }
        try {
            capture();
        } finally {
            for (Side side : mSides) {
                for (FrameLayout cell : side.cells) {
                    cell.setBackgroundResource(R.drawable.cust_cell);
                }
            }
        }
        Intent intent = new Intent(this, previewClass());
        // The editor's own intent extras, such as the product image names, are passed on along
        // with the quantity.
        intent.putExtras(getIntent());
        intent.putExtra(CUSTOMIZATION_QTY, quantity());
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * A filled cart goes back to the caller, which opens it.
     */
    protected void viewCart() {
        if (AppProperty.orderedCart.size() > 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            wsObj.displayMessage(mQuantity, "No Items added to Cart", 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PREVIEW) {
            // The preview has put the product in the cart: the caller opens the cart.
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String path = Util.getPath(this, uri);
            // Util.getPath resolves the picked URI. When it gives null for a plain file URI, the
            // URI's own path is used.
            if (path == null && "file".equals(uri.getScheme())) {
                path = uri.getPath();
            }
            if (path != null) {
                putPhoto(path);
            }
        } else if (requestCode == REQUEST_CROP && data != null && data.hasExtra(Constants.IMAGE_CROP)) {
            ArrayList<String> paths = data.getStringArrayListExtra(Constants.IMAGE_CROP);
            ArrayList<ImageView> photos = photos(mSides.get(mSide));
            // Cropped images replace the side's photos by position. Paths or photos beyond the
            // shorter list are left as they are.
            for (int i = 0; i < photos.size() && i < paths.size(); i++) {
                showPhoto(photos.get(i), paths.get(i));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open option list and returns to the menu, and leaves the editor
        // only while the menu is showing.
        if (mItems.getVisibility() == View.VISIBLE) {
            hideOptions();
        } else {
            super.onBackPressed();
        }
    }

    /* ---- helpers ---- */

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * The tour of the option icons, until the user has been through it once.
     */
    private void showTutorial() {
        // The preference is set only when the sequence finishes, so a cancelled tour shows again
        // on the next open.
        if (PreferenceManager.getBooleanPreference(this, "customization_tutorial")) {
            return;
        }
        new TapTargetSequence(this)
                .targets(
                        tip(R.id.layout_iv, "Layout", null, R.drawable.ic_layout),
                        tip(R.id.template_iv, "Template", "Up", R.drawable.ic_background),
                        tip(R.id.color_iv, "Color", "Up", R.drawable.ic_color),
                        tip(R.id.text_iv, "Text", "Up", R.drawable.ic_text),
                        tip(R.id.sticker_iv, "Sticker", "Up", R.drawable.ic_sticker),
                        tip(R.id.effect_iv, "Effect", "Up", R.drawable.ic_sticker),
                        tip(R.id.background_iv, "Background", "Up", R.drawable.ic_hidecolor))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        PreferenceManager.setBooleanPreference(BaseCustomizationActivity.this, "customization_tutorial", true);
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget) {

                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }
                })
                .start();
    }

    private TapTarget tip(int id, String title, String description, int icon) {
        return TapTarget.forView(findViewById(id), title, description)
                .drawShadow(true)
                .targetCircleColorInt(Color.WHITE)
                .tintTarget(false)
                .icon(ContextCompat.getDrawable(this, icon));
    }

    /**
     * Fetches template or sticker image URLs off the main thread behind a progress dialog that
     * cannot be cancelled. option chooses which list, and next says whether to apply the next
     * template when done.
     */
    private class LoadOptions extends AsyncTask<Void, Void, ArrayList<String>> {
        private final int option;
        private final boolean next;

        LoadOptions(int option, boolean next) {
            this.option = option;
            this.next = next;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(BaseCustomizationActivity.this);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            if (option == OPT_STICKER) {
                return wsObj.getAllStickers();
            }
            int productId = mProduct.getProductId();
            // getAllTemplates fills AppProperty.templates for the product, and the result is read
            // back from that map, null when nothing was stored.
            wsObj.getAllTemplates(productId);
            ArrayList<Template> templates = AppProperty.templates.get(productId);
            if (templates == null) {
                return null;
            }
            ArrayList<String> urls = new ArrayList<>();
            for (Template template : templates) {
                urls.add(template.getImage());
            }
            return urls;
        }

        @Override
        protected void onPostExecute(ArrayList<String> urls) {
            mProgressDialog.dismiss();
            // An empty or failed fetch leaves mTemplates or mStickers null, so the next open of
            // that list fetches again.
            if (urls == null || urls.isEmpty()) {
                wsObj.displayMessage(mQuantity, option == OPT_STICKER ? "No Stickers Available" : "No Templates Available", 1);
            } else if (option == OPT_STICKER) {
                mStickers = urls;
                mStickerList.setAdapter(new UrlAdapter(urls));
            } else {
                mTemplates = urls;
                mTemplateList.setAdapter(new UrlAdapter(urls));
                if (next) {
                    nextTemplate();
                }
            }
        }
    }

    /**
     * Tiles of templates or stickers, shown from their URLs.
     */
    private class UrlAdapter extends RecyclerView.Adapter<UrlAdapter.Holder> {
        private final ArrayList<String> urls;

        UrlAdapter(ArrayList<String> urls) {
            this.urls = urls;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.options_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            mImageLoader.displayImage(urls.get(position), holder.image, mOptions);
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final ImageView image;

            Holder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.imageView1);
                itemView.findViewById(R.id.progress).setVisibility(View.GONE);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The tap goes to the activity's onClickItem, which acts according to the mode of
                // the list on show.
                onClickItem(v, getAdapterPosition());
            }
        }
    }
}
