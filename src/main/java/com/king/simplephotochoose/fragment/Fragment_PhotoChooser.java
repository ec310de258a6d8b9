/*
 * Shows the images of one media-store bucket in a pull-to-refresh grid. The bucket id comes in
 * through the constructor and is stored in the fragment arguments. onCreateView reads it back and
 * passes it to getPhotos. getPhotos collects each matching file path, reverses the list and
 * refills the pics list the grid adapter was built on. It then hands the host activity's
 * getAllList() to the adapter's initStatusMap.
 */
package com.king.simplephotochoose.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.alvalor.eschool.mobile.R;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;
import com.king.simplephotochoose.bean.PhotoChooserGridViewAdapter;
import com.king.simplephotochoose.bean.PhotoFolder_ViaMediaProvider;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fragment_PhotoChooser extends Fragment {

    PhotoChooserGridViewAdapter mAdapter;
    PullToRefreshGridView ptrGridView;
    GridView image_list;
    /**
     * The adapter holds this same list, so it is refilled in place and never replaced.
     */
    ArrayList<String> pics = new ArrayList<String>();
    View fragView;


    public Fragment_PhotoChooser() {
    }

    /**
     * Reads folder.bucketID right away, so folder must not be null.
     */
    public Fragment_PhotoChooser(PhotoFolder_ViaMediaProvider folder) {
        super();
        Bundle args = new Bundle();
        args.putString("bucketID", folder.bucketID);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragView = inflater.inflate(R.layout.fragment_photo_chooser, container, false);
        ptrGridView = (PullToRefreshGridView) fragView.findViewById(R.id.ptr_gridview);
        // The adapter goes on the inner GridView that the pull-to-refresh widget wraps.
        image_list = ptrGridView.getRefreshableView();

        mAdapter = new PhotoChooserGridViewAdapter(getActivity(), pics);
        image_list.setAdapter(mAdapter);
        // The folder's id is kept in the arguments, so a fragment rebuilt by the system finds it too
        getPhotos(getArguments().getString("bucketID"));
        return fragView;
    }

    /**
     * Runs the query synchronously on the caller's thread, which here is the one running
     * onCreateView.
     */
    public void getPhotos(String id) {
        ContentResolver cr = getActivity().getContentResolver();

        // Only column 0, DATA (the file path), is read below.
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.DATE_MODIFIED,
        };

        // Get all images in the given bucket
        final Cursor cursor = MediaStore.Images.Media.query(cr, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Images.Media.BUCKET_ID + "=?",
                new String[]{id},
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        );

        // 1000 is only the starting capacity, and the list grows past it.
        final List<String> temp = new ArrayList<String>(1000);

        // moveToFirst returns false on an empty result, so the loop is skipped and pics ends up
        // empty.
        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(0);
                temp.add(path);
                //平移到下一位
            } while (cursor.moveToNext());
        }
        cursor.close();
        for(int i=0;i<temp.size();i++){
            LogUtils.i("照片-->"+temp.get(i));
        }
        pics.clear();

        // Flips the query order, so rows A, B, C appear in the grid as C, B, A.
        Collections.reverse(temp);

        pics.addAll(temp);

        // The cast throws ClassCastException if the host is not a PhotoFolderAndChooserActivity.
        mAdapter.initStatusMap(((PhotoFolderAndChooserActivity) getActivity()).getAllList());


    }
}
