/*
 * Lets the user type feedback text, attach photos and send both through Api.addAdvice_new. Photos
 * come in two ways: a grid backed by photoPathList, filled from a multi-photo chooser or the left
 * camera, and five single-image slots (imageUrl1 to imageUrl5), each shown on its own ImageView.
 * Every pick or capture starts with startActivityForResult, and onActivityResult uses the request
 * code to decide which slot or list gets the path. imageUrlTemp carries a camera file path from
 * doTakePhotoViaCamera to onActivityResult and is kept across recreation in the saved instance
 * state. Two submit controls run the same upload and differ only in what happens after success.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.adapter.PhotoGridviewAdapter;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.Util;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BugFrgment extends BaseFragment{
	
	private static final int CORP_IMAGE = 1006;
	private static final int TAKE_PHOTO = 1007;
	
	/**
	 * Request codes come in pairs per slot: a code ending in 1 is a gallery pick and one ending in
	 * 2 is a camera shot. The thousands digit and the extra 100 tell the slots apart, so every
	 * code is distinct and onActivityResult can test them one after another.
	 */
	private static int RESULT_LEFT_LOAD_IMAGE = 1001;//相册
	private static int RESULT_LEFT_TAKE_IMAGE = 1002;//拍照
	
	private static int RESULT_MID_LOAD_IMAGE = 2001;
	private static int RESULT_MID_TAKE_IMAGE = 2002;
	
	private static int RESULT_RIGHT_LOAD_IMAGE = 3001;
	private static int RESULT_RIGHT_TAKE_IMAGE = 3002;
	
	private static int RESULT_LEFT_LOAD_IMAGE2 = 1101;//相册
	private static int RESULT_LEFT_TAKE_IMAGE2 = 1102;//拍照
	
	private static int RESULT_MID_LOAD_IMAGE2 = 2101;
	private static int RESULT_MID_TAKE_IMAGE2 = 2102;
	
	/**
	 * Set on the host activity with result CANCEL as soon as the view is built, so leaving without
	 * a successful submit reports CANCEL. The title-bar submit replaces it with 201 on success.
	 */
	public static int DYNAMIC_RESULT_OK = 101;
	
	private ImageView leftAddImageButton;
	private ImageView leftAddImageButton2;
	private ImageView midAddImageButton;
	private ImageView midAddImageButton2;
	private ImageView rightAddImageButton;
	private ImageButton sendButton;
	private ImageButton cancelButton;
	private EditText contentEdit;
	private Button submitButtonFg;
	
	/**
	 * Paths for the five single-image slots: 1 left, 2 mid, 3 right, 4 left2, 5 mid2. An empty
	 * string marks an empty slot, and tapping its view then opens the picker dialog.
	 */
	private String imageUrl1 = "";
	private String imageUrl2 = "";
	private String imageUrl3 = "";
	private String imageUrl4 = "";
	private String imageUrl5 = "";
	
	/**
	 * Path of the file the camera is asked to write. onActivityResult reads it back because camera
	 * results are not taken from the returned intent.
	 */
	private String imageUrlTemp;
	private GridView gridView;
	
	/**
	 * Grid photos in the order they were added. The adapter pga is given this list itself, so
	 * every change is followed by notifyDataSetChanged. Its size also decides whether
	 * leftAddImageButton is shown.
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();
	private PhotoGridviewAdapter pga;
	
	
	private MyApplication myApp;
	/**
	 * Used when the framework recreates the fragment. myApp stays null until onCreateView takes it
	 * from the activity's Application.
	 */
	public BugFrgment() {
		
	}
	public BugFrgment(MyApplication myApp){
		this.myApp = myApp;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_bug_fragment, container, false);
		TextView jxhd_backButton;
		// Any exception while wiring the view is swallowed. The view is still returned, with only
		// the listeners attached before the failure.
		try {
			
			// The field outlives the view, so a rebuilt view starts with an empty grid instead of
			// paths from before.
			photoPathList.clear();
			
			if(myApp == null){
				myApp = (MyApplication) getActivity().getApplication();
			}
			
			Intent i = new Intent();
			i.putExtra("result", "CANCEL");
			getActivity().setResult(DYNAMIC_RESULT_OK, i);
			
			// Restores the pending camera path, since the activity can be recreated while the
			// camera app is in front and onActivityResult still needs the file name.
			if(savedInstanceState != null){
				imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
			}
			
			
			jxhd_backButton = (TextView) view.findViewById(R.id.jxhd_backButton);
			jxhd_backButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Closing here keeps the CANCEL result set above.
					getActivity().finish();
				}
			});
			TextView txt_share = (TextView) view.findViewById(R.id.submit);
			txt_share.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					//隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					// Both submit controls use submitButtonFg's window token, so this handler
					// relies on submitButtonFg having been looked up further down in this method.
					imm.hideSoftInputFromWindow(submitButtonFg.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					
					if(contentEdit.getText().toString().trim().length()<1){
						Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_LONG).show();
					}else{
						
						for(int j=0;j<photoPathList.size();j++){
							Log.e("photoList=",photoPathList.get(j));
						}
						
						
						// Example: photoPathList [a, b, c] becomes [c, b, a], so the most recently
						// added grid photo goes first. Slot paths imageUrl2 to imageUrl5 are then
						// passed to Util.addPictures together with this list.
						ArrayList<String> sendPhotoList = new ArrayList<String>();
						
						//--------图片按顺序排列
						for(int i=photoPathList.size()-1;i>=0;i--){
							sendPhotoList.add(photoPathList.get(i));
						}
						Util.addPictures(sendPhotoList, imageUrl2, imageUrl3, imageUrl4, imageUrl5);
						
						showProgressDialog();
						// The callback runs when the request ends, and both outcomes close the
						// progress dialog opened just before.
						Api api = new Api(getActivity(),new RequestCallBack<String>(){
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								Log.e("TAG", arg0.result);
								dismissProgressDialog();
								// A response without retCode shows no toast at all.
								try {
									// A body that is not valid JSON falls into the empty catch, so
									// the user sees no message once the dialog has closed.
									JSONObject obj = new JSONObject(arg0.result);
									if(obj.has("retCode")){
										int retCode = obj.getInt("retCode");
										// retCode 0 is the only success. The text is cleared, the
										// activity result becomes 201 in place of the startup
										// CANCEL, and the activity closes.
										if(retCode==0){
											contentEdit.setText("");
											Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_LONG).show();
											getActivity().setResult(201);
											getActivity().finish();
										}else{
											Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_LONG).show();
										}
									}
								} catch (JSONException e) {
								}
							}
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								dismissProgressDialog();
								Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_LONG).show();
							}
						});
					
						// The fourth argument is a fixed client label. The last is whatever ISCMCC
						// returns for this activity and the app's mobile type.
						api.addAdvice_new(myApp.getAreaId(), myApp.getUsername(), contentEdit.getText().toString(), "android客户端", sendPhotoList, ISCMCC(getActivity(), myApp.getMobtype()));
					}
				}
			});
			
			
			gridView = (GridView) view.findViewById(R.id.gridview);
			pga = new PhotoGridviewAdapter(getActivity(),photoPathList);
			gridView.setAdapter(pga);
			gridView.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// The viewer receives every grid path wrapped as a Photo, and "count" here is
					// the tapped position, not a total.
					ArrayList<Photo> photoList = getPhotoList();
					Intent i = new Intent();
					i.setClass(getActivity(), ShowPictureActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("photoList", photoList);
					b.putInt("count", arg2);
					i.putExtras(b);
					startActivity(i);
					
				}
			});
			gridView.setOnItemLongClickListener(new OnItemLongClickListener(){
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// A long press removes the photo at once, without confirmation. arg2 is its
					// index in photoPathList, which matches the grid order.
					photoPathList.remove(arg2);
					pga.notifyDataSetChanged();
					
					// The same rule as at the end of onActivityResult: with five or more grid
					// photos the left add button is hidden.
					if(photoPathList.size()>=5){
						leftAddImageButton.setVisibility(View.GONE);
					}else{
						leftAddImageButton.setVisibility(View.VISIBLE);
					}
					
					return true;
				}
			});
			
			
			leftAddImageButton = (ImageView) view.findViewById(R.id.leftAddImageButton);
			leftAddImageButton.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	// A filled slot is emptied on tap and shows the add-image background again. An
	            	// empty slot asks whether to use the camera or pick from photos.
	            	if((imageUrl1!=null) & (imageUrl1!="")){
	            		imageUrl1 = "";
	            		BitmapUtils bu = new BitmapUtils(getActivity());
		                bu.display(leftAddImageButton, "");
		                leftAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
	            	}else{
	            		new AlertDialog.Builder(getActivity())
	        			.setTitle("请选择")
	        			.setItems(new String[] { "拍照", "从相片中选择" },
	        					new DialogInterface.OnClickListener() {
	        						@Override
	        						public void onClick(DialogInterface dialog,int which) {
	        							switch (which) {
	        							case 0:
	        								// The left camera shot goes into the grid list, not
	        								// into imageUrl1; see the RESULT_LEFT_TAKE_IMAGE
	        								// branch of onActivityResult.
	        								doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
	        								break;
	        							case 1:
	        								
	        								// Picking opens the multi-photo chooser with the
	        								// current grid size as count. Its selection comes back
	        								// under request code 202 and is appended to the grid.
	        								Intent i = new Intent(getActivity(),PhotoFolderAndChooserActivity.class);
	        								Bundle b = new Bundle();
	        								b.putInt("count", photoPathList.size());
	        								i.putExtras(b);
	        								startActivityForResult(i, 202);
	        									        								
	        								break;

	        							default:
	        								break;
	        							}
	        						}
	        					}).setNegativeButton("取消", null).show();
	            	}
	            	
	            }
	        });
			
			leftAddImageButton2 = (ImageView) view.findViewById(R.id.leftAddImageButton2);
			leftAddImageButton2.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	// Same pattern as the left slot, but for imageUrl4, and here both camera and
	            	// gallery results fill the slot rather than the grid.
	            	if((imageUrl4!=null) & (imageUrl4!="")){
	            		imageUrl4 = "";
	            		BitmapUtils bu = new BitmapUtils(getActivity());
		                bu.display(leftAddImageButton2, "");
		                leftAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
	            	}else{
	            		new AlertDialog.Builder(getActivity())
	        			.setTitle("请选择")
	        			.setItems(new String[] { "拍照", "从相片中选择" },
	        					new DialogInterface.OnClickListener() {
	        						@Override
	        						public void onClick(DialogInterface dialog,int which) {
	        							switch (which) {
	        							case 0:
	        								doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE2);
	        								break;
	        							case 1:
	        								
	        								// A generic content picker for one image.
	        								// onActivityResult turns the returned Uri into a file
	        								// path with Util.getImageAbsolutePath.
	        								Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);  
	        								openAlbumIntent.setType("image/*");  
	        								openAlbumIntent.putExtra("return-data", true);  
	        								startActivityForResult(openAlbumIntent, RESULT_LEFT_LOAD_IMAGE2);
	        									        								
	        								break;

	        							default:
	        								break;
	        							}
	        						}
	        					}).setNegativeButton("取消", null).show();
	            	}
	            	
	            }
	        });
			
			
			midAddImageButton = (ImageView) view.findViewById(R.id.midAddImageButton);
			midAddImageButton.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	// Slot for imageUrl2, with request codes 2001 (gallery) and 2002 (camera).
	            	if((imageUrl2!=null) & (imageUrl2!="")){
	            		imageUrl2 = "";
	            		BitmapUtils bu = new BitmapUtils(getActivity());
		                bu.display(midAddImageButton, "");
		                midAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
	            	}else{
	            		new AlertDialog.Builder(getActivity())
	        			.setTitle("请选择")
	        			.setItems(new String[] { "拍照", "从相片中选择" },
	        					new DialogInterface.OnClickListener() {
	        						@Override
	        						public void onClick(DialogInterface dialog,int which) {
	        							switch (which) {
	        							case 0:
	        								doTakePhotoViaCamera(RESULT_MID_TAKE_IMAGE);
	        								break;
	        							case 1:
	        								
	        								Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);  
	        								openAlbumIntent.setType("image/*");  
	        								openAlbumIntent.putExtra("return-data", true);  
	        								startActivityForResult(openAlbumIntent, RESULT_MID_LOAD_IMAGE);
	        									        								
	        								break;

	        							default:
	        								break;
	        							}
	        						}
	        					}).setNegativeButton("取消", null).show();
	            	}
	            	
	            }
	        });
			
			midAddImageButton2 = (ImageView) view.findViewById(R.id.midAddImageButton2);
			midAddImageButton2.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	// Slot for imageUrl5, with request codes 2101 (gallery) and 2102 (camera).
	            	if((imageUrl5!=null) & (imageUrl5!="")){
	            		imageUrl5 = "";
	            		BitmapUtils bu = new BitmapUtils(getActivity());
		                bu.display(midAddImageButton2, "");
		                midAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
	            	}else{
	            		new AlertDialog.Builder(getActivity())
	        			.setTitle("请选择")
	        			.setItems(new String[] { "拍照", "从相片中选择" },
	        					new DialogInterface.OnClickListener() {
	        						@Override
	        						public void onClick(DialogInterface dialog,int which) {
	        							switch (which) {
	        							case 0:
	        								doTakePhotoViaCamera(RESULT_MID_TAKE_IMAGE2);
	        								break;
	        							case 1:
	        								
	        								Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);  
	        								openAlbumIntent.setType("image/*");  
	        								openAlbumIntent.putExtra("return-data", true);  
	        								startActivityForResult(openAlbumIntent, RESULT_MID_LOAD_IMAGE2);
	        									        								
	        								break;

	        							default:
	        								break;
	        							}
	        						}
	        					}).setNegativeButton("取消", null).show();
	            	}
	            	
	            }
	        });
			
			
			rightAddImageButton = (ImageView) view.findViewById(R.id.rightAddImageButton);
			rightAddImageButton.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	// Slot for imageUrl3, with request codes 3001 (gallery) and 3002 (camera).
	            	if((imageUrl3!=null) & (imageUrl3!="")){
	            		imageUrl3 = "";
	            		BitmapUtils bu = new BitmapUtils(getActivity());
		                bu.display(rightAddImageButton, "");
		                rightAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
	            	}else{
	            		new AlertDialog.Builder(getActivity())
	        			.setTitle("请选择")
	        			.setItems(new String[] { "拍照", "从相片中选择" },
	        					new DialogInterface.OnClickListener() {
	        						@Override
	        						public void onClick(DialogInterface dialog,int which) {
	        							switch (which) {
	        							case 0:
	        								doTakePhotoViaCamera(RESULT_RIGHT_TAKE_IMAGE);
	        								break;
	        							case 1:
	        								
	        								Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);  
	        								openAlbumIntent.setType("image/*");  
	        								openAlbumIntent.putExtra("return-data", true);  
	        								startActivityForResult(openAlbumIntent, RESULT_RIGHT_LOAD_IMAGE);
	        									        								
	        								break;

	        							default:
	        								break;
	        							}
	        						}
	        					}).setNegativeButton("取消", null).show();
	            	}
	            	
	            }
	        });
			
			
			contentEdit = (EditText) view.findViewById(R.id.contentEdit);
			
			
			submitButtonFg = (Button) view.findViewById(R.id.submitButtonFg);
			// Second submit control. It uses the same validation and upload as the title-bar one,
			// but on success it only clears the text and shows a toast, leaving the activity open
			// and its result unchanged.
			submitButtonFg.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					{
						//隐藏软键盘
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(submitButtonFg.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						if(contentEdit.getText().toString().trim().length()<1){
							Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_LONG).show();
						}else{
							
							for(int j=0;j<photoPathList.size();j++){
								Log.e("photoList=",photoPathList.get(j));
							}
							
							
							ArrayList<String> sendPhotoList = new ArrayList<String>();
							
							//--------图片按顺序排列
							for(int i=photoPathList.size()-1;i>=0;i--){
								sendPhotoList.add(photoPathList.get(i));
							}
							Util.addPictures(sendPhotoList, imageUrl2, imageUrl3, imageUrl4, imageUrl5);
							
							showProgressDialog();
							Api api = new Api(getActivity(),new RequestCallBack<String>(){
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									Log.e("TAG", arg0.result);
									dismissProgressDialog();
									try {
										JSONObject obj = new JSONObject(arg0.result);
										if(obj.has("retCode")){
											int retCode = obj.getInt("retCode");
											if(retCode==0){
												contentEdit.setText("");
												Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_LONG).show();
											}else{
												
												Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_LONG).show();
											}
										}
									} catch (JSONException e) {
									}
								}
								@Override
								public void onFailure(HttpException arg0, String arg1) {
									dismissProgressDialog();
									Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_LONG).show();
								}
							});
						
							api.addAdvice_new(myApp.getAreaId(), myApp.getUsername(), contentEdit.getText().toString(), "android客户端", sendPhotoList, ISCMCC(getActivity(), myApp.getMobtype()));
						}
					}
				}
			});
		} catch (Exception e) {
		}
		return view;
		
	}
	
	
	/**
	 * Wraps each grid path as a Photo for the viewer, passing the path as both the second and
	 * third constructor argument and empty strings for the rest. An empty grid gives an empty
	 * list.
	 */
	private ArrayList<Photo> getPhotoList(){
		ArrayList<Photo> list = new ArrayList<Photo>();
		for(int i=0;i<photoPathList.size();i++){
			Photo p = new Photo("",photoPathList.get(i),photoPathList.get(i),"","");
			list.add(p);
		}
		
		return list;
	}
	
	
	/**
	 * 存放上传临时数据的目录
	 * @return 目录的绝对路径
	 */
	public String getUploadMediaPath() {
		// Built under external storage and created on first use, so later calls find it already
		// present.
		File f = new File(Environment.getExternalStorageDirectory() + "/eschool/uploadMedia/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	/**
	 * result is the request code, which later tells onActivityResult where the photo goes.
	 * Example: RESULT_MID_TAKE_IMAGE (2002) leads to imageUrl2 being set and midAddImageButton
	 * showing the file.
	 */
	private void doTakePhotoViaCamera(int result) {
		// 拍照
		File file = new File(getUploadMediaPath());
		if (!file.exists()) {
			file.mkdirs();
		}
		// The millisecond timestamp gives each capture its own file name. The path is stored
		// before the camera starts because the result branch reads only this field.
		imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes the full image to this Uri built by Util.contentUri.
		Uri mImageCaptureUri = Util.contentUri(getActivity(), imageUrlTemp);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

	    Log.i("test", "imageUrlTemp="+imageUrlTemp);
	    
		startActivityForResult(intent, result);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branches are separate ifs on distinct request codes, so at most one matches, and
		// each ignores results other than RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == RESULT_LEFT_LOAD_IMAGE && resultCode == Activity.RESULT_OK &&  data != null) {     
            String picturePath = Util.getImageAbsolutePath(getActivity(), data.getData());
            // A Uri that cannot be resolved to a file path returns early, which also skips the
            // visibility update at the end of this method.
            if (picturePath == null) {
            	return;
            }
  
            BitmapUtils bu = new BitmapUtils(getActivity());
            bu.display(leftAddImageButton, picturePath);
            imageUrl1 = picturePath;
            leftAddImageButton.setBackgroundResource(0);
            
       }
		
		if(requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == Activity.RESULT_OK ){
			Log.i("test", "RESULT_OK="+imageUrlTemp);
			// Left-camera photos join the grid, so the left slot view itself never shows them.
			photoPathList.add(imageUrlTemp);
			pga.notifyDataSetChanged();
		}
		
		if (requestCode == RESULT_LEFT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK &&  data != null) {     
            String picturePath = Util.getImageAbsolutePath(getActivity(), data.getData());
            if (picturePath == null) {
            	return;
            }
  
            BitmapUtils bu = new BitmapUtils(getActivity());
            bu.display(leftAddImageButton2, picturePath);
            imageUrl4 = picturePath;
            leftAddImageButton2.setBackgroundResource(0);
            
       }
		
		// Camera results for a slot show the stored file and record its path, mirroring the
		// gallery branch above but without a null check.
		if(requestCode == RESULT_LEFT_TAKE_IMAGE2 && resultCode == Activity.RESULT_OK ){
			Log.i("test", "RESULT_OK="+imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(getActivity());
			bu.display(leftAddImageButton2, imageUrlTemp);
			imageUrl4 = imageUrlTemp;
			leftAddImageButton2.setBackgroundResource(0);
		}
		
		if (requestCode == RESULT_MID_LOAD_IMAGE && resultCode == Activity.RESULT_OK &&  data != null) {     
            String picturePath = Util.getImageAbsolutePath(getActivity(), data.getData());
            if (picturePath == null) {
            	return;
            }
  
            BitmapUtils bu = new BitmapUtils(getActivity());
            bu.display(midAddImageButton, picturePath);
            imageUrl2 = picturePath;
            midAddImageButton.setBackgroundResource(0);
            
       }
		
		if(requestCode == RESULT_MID_TAKE_IMAGE && resultCode == Activity.RESULT_OK ){
			Log.i("test", "RESULT_OK="+imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(getActivity());
			bu.display(midAddImageButton, imageUrlTemp);
			imageUrl2 = imageUrlTemp;
			midAddImageButton.setBackgroundResource(0);
		}
		
		if (requestCode == RESULT_MID_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK &&  data != null) {     
            String picturePath = Util.getImageAbsolutePath(getActivity(), data.getData());
            if (picturePath == null) {
            	return;
            }
  
            BitmapUtils bu = new BitmapUtils(getActivity());
            bu.display(midAddImageButton2, picturePath);
            imageUrl5 = picturePath;
            midAddImageButton2.setBackgroundResource(0);
            
       }
		
		if(requestCode == RESULT_MID_TAKE_IMAGE2 && resultCode == Activity.RESULT_OK ){
			Log.i("test", "RESULT_OK="+imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(getActivity());
			bu.display(midAddImageButton2, imageUrlTemp);
			imageUrl5 = imageUrlTemp;
			midAddImageButton2.setBackgroundResource(0);
		}
		
		
		
		if (requestCode == RESULT_RIGHT_LOAD_IMAGE && resultCode == Activity.RESULT_OK &&  data != null) {     
            String picturePath = Util.getImageAbsolutePath(getActivity(), data.getData());
            if (picturePath == null) {
            	return;
            }
  
            BitmapUtils bu = new BitmapUtils(getActivity());
            bu.display(rightAddImageButton, picturePath);
            imageUrl3 = picturePath;
            rightAddImageButton.setBackgroundResource(0);
            
       }
		
		if(requestCode == RESULT_RIGHT_TAKE_IMAGE && resultCode == Activity.RESULT_OK ){
			Log.i("test", "RESULT_OK="+imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(getActivity());
			bu.display(rightAddImageButton, imageUrlTemp);
			imageUrl3 = imageUrlTemp;
			rightAddImageButton.setBackgroundResource(0);
		}
		
		
		
		// The chooser returns its selection under addList, and all of it is appended after the
		// existing grid photos.
		if(requestCode == 202 && resultCode == Activity.RESULT_OK){
			photoPathList.addAll(data.getStringArrayListExtra("addList"));
			pga.notifyDataSetChanged();
		}
		
		// Runs for every result, cancels included, so after any pick the left add button matches
		// the grid size: hidden at five or more photos.
		if(photoPathList.size()>=5){
			leftAddImageButton.setVisibility(View.GONE);
		}else{
			leftAddImageButton.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Keeps the pending camera path so onCreateView can restore it after recreation.
		savedInstanceState.putString("imageUrlTemp", imageUrlTemp);
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
	
}
