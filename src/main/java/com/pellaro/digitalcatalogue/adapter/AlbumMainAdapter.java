/*
 * Binds a list of Album objects to list rows, each showing a cover image loaded through Universal
 * Image Loader, a title, a delete icon and an edit icon. Every tap on the image, the delete icon
 * or the edit icon goes to the ActionFoldingListner as onClickOpenFolder with the tapped view and
 * the row position. The listener tells the actions apart by the view.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.Album;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.listner.ActionFoldingListner;

import java.util.ArrayList;

public class AlbumMainAdapter extends ArrayAdapter<Album> {

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ArrayList<Album> mAlbumArrayList;
    private Context mContext;

    private ActionFoldingListner mActionFoldingListner;

    public AlbumMainAdapter(Context context, int resource, ArrayList<Album> dataList, ActionFoldingListner foldingListner) {
        // The same list is given to the ArrayAdapter base class and kept here, so getItem and
        // getCount read the same data.
        super(context, resource, dataList);

        mContext = context;
        mAlbumArrayList = dataList;
        mActionFoldingListner = foldingListner;
        imageLoader = ImageLoader.getInstance();
        // Placeholder and error images are ic_error. EXIF orientation is applied. The 500 ms fade
        // runs whether the image comes from the network, disk or memory, and images are cached in
        // both memory and disk as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public int getPosition(Album item) {
        return super.getPosition(item);
    }

    @Override
    public int getCount() {
        return mAlbumArrayList.size();
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh;

        // An existing row view is reused when one is supplied. A new holder is still created, and
        // every view is looked up again on each call.
        final Album item = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
        }

        convertView.setTag(vh = new AlbumMainAdapter.ViewHolder());

        vh.image = (ImageView) convertView.findViewById(R.id.list_item_image);
        vh.title = (TextView) convertView.findViewById(R.id.list_item_title);
        vh.ivDelete = (ImageView) convertView.findViewById(R.id.item_delete_album);
        vh.ivEdit = (ImageView) convertView.findViewById(R.id.item_edit_album);

        // Magic TagKey used.
        vh.image.setTag(R.id.list_item_image, item);
        // The loader cancels or replaces any earlier load on this reused ImageView, so a recycled
        // row does not keep showing another album's cover.
        imageLoader.displayImage(item.getImageUrl(), vh.image, options);
        vh.title.setText(item.getAlbumName());

        vh.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The three listeners differ only in the view they are attached to; position is
                // fixed when this row is built.
                mActionFoldingListner.onClickOpenFolder(view, position);
            }
        });
        vh.ivDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                mActionFoldingListner.onClickOpenFolder(view, position);
            }
        });
        vh.ivEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                mActionFoldingListner.onClickOpenFolder(view, position);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView title;
        ImageView ivDelete;
        ImageView ivEdit;
    }

}
