/*
 * Lists the image folders on external storage, one row per media-store bucket, in a
 * pull-to-refresh list. Tapping a folder opens a Fragment_PhotoChooser for it. getFolders queries
 * images grouped by BUCKET_ID and builds one PhotoFolder_ViaMediaProvider per row from the bucket
 * id, display name, data path and image count, in that argument order. It then refills mData, the
 * list shared with the adapter. A tap maps the list position back to mData and asks the host
 * PhotoFolderAndChooserActivity to add the chooser fragment under the tag "second".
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.eschool.mobile.R;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;
import com.king.simplephotochoose.adapter.PhotoFolderViaMediaProviderListAdapter;
import com.king.simplephotochoose.bean.PhotoFolder_ViaMediaProvider;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class Fragment_PhotoFolder_ViaMediaProvider extends Fragment {

    PhotoFolderViaMediaProviderListAdapter mAdapter;
    PullToRefreshListView ptrListView;
    ListView image_list;
    ArrayList<PhotoFolder_ViaMediaProvider> mData;
    View fragView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragView = inflater.inflate(R.layout.fragment_photo_folder, container, false);
        ptrListView = (PullToRefreshListView) fragView.findViewById(R.id.photofolder_list);
        image_list = ptrListView.getRefreshableView();

        mData = new ArrayList<PhotoFolder_ViaMediaProvider>();
        mAdapter = new PhotoFolderViaMediaProviderListAdapter(getActivity(), mData);
        image_list.setAdapter(mAdapter);
        image_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one, so position 1 maps to mData index 0 and the list's
                // first row is not a folder.
                LogUtils.i(mData.get(position - 1).toString());
                //传入进一步的fragment
                ((PhotoFolderAndChooserActivity) getActivity()).addFragment(new Fragment_PhotoChooser(mData.get(position - 1)), "second");
            }
        });

        // Loads synchronously, and again each time the view is recreated.
        getFolders();
        return fragView;
    }

    public void getFolders() {
        ContentResolver cr = getActivity().getContentResolver();

        String[] projection = {
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                "count(*) as photo_count", //统计photo_count
                MediaStore.Images.Media.DATA ,//记录image的多媒体存储位置
        };

        // One row per bucket: the selection smuggles a "group by" clause into the query
        final Cursor cursor = MediaStore.Images.Media.query(cr, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                "1=1) group by (" + MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        );

        // 1000 is only the starting capacity.
        final ArrayList<PhotoFolder_ViaMediaProvider> temp = new ArrayList<PhotoFolder_ViaMediaProvider>(1000);

        if (cursor.moveToFirst()) {
            do {
                PhotoFolder_ViaMediaProvider folder = new PhotoFolder_ViaMediaProvider(cursor.getString(0), cursor.getString(1), cursor.getString(3), cursor.getString(2));
                temp.add(folder);
                //平移到下一位
            } while (cursor.moveToNext());
        }
        cursor.close();
        for(int i=0;i<temp.size();i++){
            LogUtils.i(temp.get(i).toString());
        }

        // The adapter is notified of the emptied list first and then of the refilled one.
        mData.clear();
        mAdapter.notifyDataSetChanged();

        mData.addAll(temp);
        mAdapter.notifyDataSetChanged();

    }

}
