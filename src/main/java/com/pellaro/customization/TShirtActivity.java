/*
 * Runs the T-shirt editor screen. onCreate inflates the T-shirt layout, binds its views, hands
 * them to the inherited initEditor and registers the images frame as its one side. It then shows
 * the product image using KeyChainActivity's front-image extra name. previewClass reports
 * TShirtPreviewActivity. Each click handler forwards a single call to an inherited routine and
 * adds no logic here.
 */
package com.pellaro.customization;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellaro.digitalcatalogue.R;
import com.milalor.util.MaterialRippleLayout;
import com.readystatesoftware.viewbadger.BadgeView;

/**
 * Editor of a T-shirt print, designed over the product image and handed on to TShirtPreviewActivity.
 */
public class TShirtActivity extends BaseCustomizationActivity {

    /**
     * Fields are package-private because ButterKnife's generated binding class assigns them from
     * this package, and it rejects private fields.
     */
    @BindView(R.id.menu_lyt)
    LinearLayout mMenyLyt;
    @BindView(R.id.items_lyt)
    LinearLayout mItemsLyt;
    @BindView(R.id.customization_parent)
    FrameLayout mCustomizeParentFrame;
    @BindView(R.id.layout_images)
    FrameLayout mCustomizeImagesFrame;
    @BindView(R.id.product_iv)
    ImageView mProductIv;
    @BindView(R.id.layout_rv)
    RecyclerView mLayoutRv;
    @BindView(R.id.template_rv)
    RecyclerView mTemplateRv;
    @BindView(R.id.sticker_rv)
    RecyclerView mStickerRv;
    @BindView(R.id.effects_rv)
    RecyclerView mEffectsRv;
    @BindView(R.id.menu_layout_lyt)
    LinearLayout mMenuLayout_Lyt;
    @BindView(R.id.menu_template_lyt)
    LinearLayout mMenuTemplate_Lyt;
    @BindView(R.id.menu_color_lyt)
    LinearLayout mMenuColor_Lyt;
    @BindView(R.id.menu_text_lyt)
    LinearLayout mMenuText_Lyt;
    @BindView(R.id.menu_sticker_lyt)
    LinearLayout mMenuSticker_Lyt;
    @BindView(R.id.menu_effects_lyt)
    LinearLayout mMenuEffects_Lyt;
    @BindView(R.id.menu_background_lyt)
    LinearLayout mMenuBackground_Lyt;
    /**
     * This id comes from the constraint library's R class. The view with that id in the layout
     * must be a LinearLayout, or binding fails when the screen opens.
     */
    @BindView(android.support.constraint.R.id.parent)
    LinearLayout mParent_Lyt;
    @BindView(R.id.layout_iv)
    ImageView mLayoutIv;
    @BindView(R.id.template_iv)
    ImageView mTemplateIv;
    @BindView(R.id.color_iv)
    ImageView mColorIv;
    @BindView(R.id.text_iv)
    ImageView mTextIv;
    @BindView(R.id.sticker_iv)
    ImageView mStickerIv;
    @BindView(R.id.effect_iv)
    ImageView mEffectsIv;
    @BindView(R.id.background_iv)
    ImageView mBackgroundIv;
    @BindView(R.id.layout_tv)
    TextView mLayoutTv;
    @BindView(R.id.template_tv)
    TextView mTemplateTv;
    @BindView(R.id.color_tv)
    TextView mColorTv;
    @BindView(R.id.text_tv)
    TextView mTextTv;
    @BindView(R.id.sticker_tv)
    TextView mStickerTv;
    @BindView(R.id.effect_tv)
    TextView mEffectsTv;
    @BindView(R.id.background_tv)
    TextView mBackgroundTv;
    @BindView(R.id.option_back)
    ImageButton mOptionBackBtn;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Bound as a TextView; MugActivity binds the same id as a Button, which is fine because each
     * layout only has to match its own field's type.
     */
    @BindView(R.id.change_template)
    TextView mChangeTemplateBtn;
    @BindView(R.id.menu_gallery_lyt)
    LinearLayout mMenuGallery_Lyt;
    @BindView(R.id.menu_crop_lyt)
    LinearLayout mMenuCrop_Lyt;
    @BindView(R.id.gallery_tv)
    TextView mGalleryTv;
    @BindView(R.id.crop_tv)
    TextView mCropTv;
    @BindView(R.id.gallery_iv)
    ImageView mGalleryIv;
    @BindView(R.id.crop_iv)
    ImageView mCropIv;
    @BindView(R.id.close_btn)
    ImageButton mCustomizeCloseIb;
    @BindView(R.id.reset_btn)
    Button mResetCustomizeBtn;
    @BindView(R.id.add_single_lyt)
    LinearLayout mSingleAddRemoveLyt;
    @BindView(R.id.material_minus_lyt)
    MaterialRippleLayout mMaterialRemoveLyt;
    @BindView(R.id.material_plus_lyt)
    MaterialRippleLayout mMaterialAddLyt;
    @BindView(R.id.add_cart_btn_lyt)
    MaterialRippleLayout mMaterialAddMultipleLyt;
    @BindView(R.id.fabEdt)
    EditText mQuantityEdt;
    @BindView(R.id.material_minus)
    ImageButton mRemoveBtn;
    @BindView(R.id.material_plus)
    ImageButton mAddBtn;
    @BindView(R.id.add_to_cart_btn)
    Button mAddMultipleBtn;
    @BindView(R.id.material_add_lyt)
    MaterialRippleLayout mAddToCartLyt;
    @BindView(R.id.materialAdd)
    Button mAddToCartBtn;
    @BindView(R.id.view_cart_btn)
    Button mViewCartBtn;
    @BindView(R.id.badge_cart)
    BadgeView mBadgeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tshirt);
        // Runs after setContentView, because binding finds views in the inflated layout. It runs
        // before initEditor, whose arguments would otherwise all be null.
        ButterKnife.bind(this);
        // Passes eleven views in initEditor's parameter order. Swapping two views of one type
        // would still compile but pass the wrong view.
        initEditor(mParent_Lyt, mToolbar, mMenyLyt, mItemsLyt, mLayoutRv, mTemplateRv, mStickerRv, mEffectsRv, mCustomizeCloseIb,
                mQuantityEdt, mBadgeView);
        // Registers one frame as the editor's side; MugActivity registers four in a single call.
        addSide(mCustomizeImagesFrame);
        // Reuses KeyChainActivity's constant, so changing the string there also changes the extra
        // name this screen passes.
        showProductImage(mProductIv, KeyChainActivity.CUSTOMIZATION_FRONT);
    }

    /**
     * Overrides the base type's hook with a Class object, so nothing is created here.
     */
    @Override
    protected Class<?> previewClass() {
        return TShirtPreviewActivity.class;
    }

    /**
     * The View parameter goes unread; public void with one View argument is what android:onClick
     * needs. Renaming a handler breaks any layout attribute that names it, and only when the view
     * is clicked.
     */
    public void onLayoutClicked(View view) {
        showOptions(OPT_LAYOUT);
    }

    public void onTemplateClicked(View view) {
        showOptions(OPT_TEMPLATE);
    }

    public void onColorClicked(View view) {
        showOptions(OPT_COLOR);
    }

    /**
     * Text entry opens a dialog instead of passing an option constant to showOptions.
     */
    public void onTextClicked(View view) {
        showTextDialog();
    }

    public void onStickerClicked(View view) {
        showOptions(OPT_STICKER);
    }

    public void onEffectsClicked(View view) {
        showOptions(OPT_EFFECT);
    }

    public void onBackgroundClicked(View view) {
        showOptions(OPT_BACKGROUND);
    }

    public void onGalleryClicked(View view) {
        pickPhoto();
    }

    public void onCropClicked(View view) {
        cropPhotos();
    }

    public void onBackClicked(View view) {
        hideOptions();
    }

    /**
     * The only template-change handler in this class; KeyChainActivity carries a second name for
     * the same call.
     */
    public void onTemplateChangeClicked(View view) {
        nextTemplate();
    }

    public void onCloseClicked(View view) {
        removeSelected();
    }

    public void onResetClicked(View view) {
        reset();
    }

    /**
     * Bound to the minus button.
     */
    public void onAddClicked(View view) {
        // Passes a step of -1; onPlusClicked passes +1 to the same changeQuantity.
        changeQuantity(-1);
    }

    public void onPlusClicked(View view) {
        changeQuantity(1);
    }

    /**
     * Calls addToCart directly, while onAddToCartClicked goes through openPreview.
     */
    public void onAddMultipleItemClicked(View view) {
        addToCart();
    }

    public void onAddToCartClicked(View view) {
        openPreview();
    }

    public void onViewCartClicked(View view) {
        viewCart();
    }
}
