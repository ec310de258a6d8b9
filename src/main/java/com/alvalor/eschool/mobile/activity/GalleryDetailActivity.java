/*
 * Shows one photo album, fetched from the server in a single page of up to 1000 entries, grouped
 * into runs of consecutive photos that share the same date part of their add time. Each run
 * becomes an inner list of doubleList, which DoubleAdapter renders; the adapter also shares the
 * flat checkList and pathList, which hold one slot per loaded photo in load order. A bottom dialog
 * either opens album editing or switches to a manage mode, where the selection drives download,
 * move and delete. Those three handlers map each flat check index onto a (group, position) pair in
 * doubleList. Results from child screens reload the list and call setResult(RESULT_OK) so the
 * caller can see that the album changed.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.client.FileCallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.DoubleAdapter;
import com.alvalor.eschool.mobile.vo.GalleryPhoto;
import com.alvalor.eschool.mobile.vo.MyGallery;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.AsyncBitmapLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 相册详情类
 */
public class GalleryDetailActivity extends BaseActivity {
	private String TAG = "GalleryDetailActivity";
	private TextView titleTxt, manageTxt, backTxt, upLoadTxt;
	private RelativeLayout manageLayout;
	private ListView bodyList;
	private ImageView downLoadImage, moveImage, deleteImage;
	/**
	 * Date group currently being filled by InitList; it is replaced with a new list whenever the
	 * date changes, so it may already be referenced from doubleList.
	 */
	private ArrayList<GalleryPhoto> gpList;
	/**
	 * One inner list per date group, in server order; the adapter reads this same instance, so it
	 * is cleared and refilled rather than reassigned.
	 */
	private ArrayList<ArrayList<GalleryPhoto>> doubleList;
	private LayoutInflater myInflater;
	private MyGallery myGallery;
	private AsyncBitmapLoader asyncBitmapLoader; // 异步加载图片类
	private String ablumId; // 相册id
	/**
	 * Page number sent to the server; getData resets it to 1 on refresh and increments it
	 * otherwise.
	 */
	private int currentPage = 1;
	/**
	 * A response with fewer entries than this marks the last page.
	 */
	private final int pageSize = 1000;
	private DoubleAdapter doubleAdapter;
	private int mode = 0; // 0 默认模式 1 管理模式
	private int width, height;
	/**
	 * One flag per loaded photo, in load order, matching the flattened order of doubleList;
	 * exitManageMode resets every flag to false.
	 */
	private ArrayList<Boolean> checkList;
	/**
	 * Thumbnail URLs taken from each entry's lsimg, handed to the adapter.
	 */
	private ArrayList<String> pathList;
	private boolean isLastPage = false;
	/**
	 * Date of the group being built; null means the next photo starts a new group.
	 */
	private String currentDate = null;
	/**
	 * Request codes that onActivityResult uses to tell upload, move and edit results apart.
	 */
	private final int UPLOADREQUEST = 1001;
	private final int MOVETOREQUEST = 1002;
	private final int EDITREQUEST = 1003;
	/**
	 * Set only by changeBottomColor and exitManageMode; the download, move and delete buttons do
	 * nothing while it is false.
	 */
	private boolean hasPicSelected = false;

	/**
	 * Target path of the most recently started download.
	 */
	private String imageUrlTemp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_detail);
		// Views must be found before ensuerUI, which writes the title and attaches the adapter.
		findViews();
		ensuerUI();
		bindListener();
	}

	/**
	 * 查找视图
	 */
	private void findViews() {
		titleTxt = (TextView) findViewById(R.id.title);
		manageTxt = (TextView) findViewById(R.id.newmessageButton);
		backTxt = (TextView) findViewById(R.id.jzkt_backButton);
		bodyList = (ListView) findViewById(R.id.date_list);
		manageLayout = (RelativeLayout) findViewById(R.id.manage_layout);
		upLoadTxt = (TextView) findViewById(R.id.upload_txt);
		downLoadImage = (ImageView) findViewById(R.id.download_image);
		moveImage = (ImageView) findViewById(R.id.move_image);
		deleteImage = (ImageView) findViewById(R.id.delete_image);
	}

	/**
	 * 初始化
	 */
	private void ensuerUI() {
		// Album comes from the serializable "mg" extra; without it ablumId stays null and the
		// title is left as laid out.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.getSerializable("mg") != null) {
				myGallery = (MyGallery) b.getSerializable("mg");
			}
		}
		if (myGallery != null) {
			ablumId = myGallery.getId();
			titleTxt.setText(myGallery.getAlbumtitle());
		}
		asyncBitmapLoader = new AsyncBitmapLoader();
		// Screen size is kept so the bottom dialog in show() can be stretched to the full display.
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();

		// The lists are created once and handed to the adapter, so later clears and adds are
		// visible to it after notifyDataSetChanged.
		checkList = new ArrayList<Boolean>();
		pathList = new ArrayList<String>();
		gpList = new ArrayList<GalleryPhoto>();
		doubleList = new ArrayList<ArrayList<GalleryPhoto>>();
		doubleAdapter = new DoubleAdapter(this, doubleList, pathList);
		doubleAdapter.setCheckList(checkList);

		bodyList.setAdapter(doubleAdapter);

		myInflater = LayoutInflater.from(this);
		getData(true);
	}

	/**
	 * 绑定视图事件
	 */
	private void bindListener() {
		backTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		manageTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same button opens the options dialog in default mode and acts as cancel in
				// manage mode.
				if (mode == 0) {
					show();
				} else {
					exitManageMode();
				}
			}
		});
		upLoadTxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// With no album loaded, an empty album id is passed to the upload screen.
				String albumid = "";
				if (myGallery != null)
					albumid = myGallery.getId();
				Intent intent = new Intent(GalleryDetailActivity.this,
						UploadImgActivity.class);
				intent.putExtra("albumid", albumid);
				startActivityForResult(intent, UPLOADREQUEST);
			}
		});
		downLoadImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasPicSelected) {
					int number = 0;
					for (int i = 0; i < checkList.size(); i++) {
						if (checkList.get(i)) {
							number++;
						}
					}
					// Copied into a final local so the dialog's inner class can read the count.
					final int number2 = number;
					if (number2 == 0) {
						Toast.makeText(GalleryDetailActivity.this,
								"请先选择需要下载的图片！", Toast.LENGTH_LONG).show();
					} else {
						new AlertDialog.Builder(GalleryDetailActivity.this)
								.setTitle("下载照片")
								.setMessage("确定要下载选中的" + number2 + "张照片吗？")
								.setNegativeButton("取消", null)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												String msgid = "";
												int k = 0, t = 0;
												// Walks the flat check indices while k and t track
												// the matching group and position; with groups of
												// sizes 2 and 3, i = 0..4 maps to (0,0), (0,1),
												// (1,0), (1,1), (1,2).
												for (int i = 0; i < checkList
														.size(); i++) {
													if (checkList.get(i)) {
														// A comma is added only once msgid has content, so
														// no separator leads the string.
														if (!"".equals(msgid)) {
															msgid += ",";
														}
														if (doubleList.size() > k) {
															if (doubleList.get(k)
																	.size() > t) {
																File file = new File(
																		getUploadMediaPath());
																if (!file.exists()) {
																	file.mkdirs();
																}
																// Each checked photo gets its own
																// millisecond-stamped file name, suffixed with its
																// index so downloads started in the same millisecond
																// get distinct paths.
																imageUrlTemp = file
																		.getAbsolutePath()
																		+ "/tmp_download_"
																		+ System.currentTimeMillis()
																		+ "_" + i
																		+ ".jpg";
																Log.i("abspath",
																		file.getAbsolutePath());
																downAD(
																		file,
																		doubleList
																				.get(k)
																				.get(t)
																				.getLsimg(),
																		imageUrlTemp);
															}
														}
													}
													// Advance within the current group, or move to the
													// start of the next one after its last photo.
													if ((t + 1) < doubleList
															.get(k).size()) {
														t++;
													} else {
														k++;
														t = 0;
													}
												}
											}
										}).create().show();
					}
				}
			}
		});
		moveImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasPicSelected) {
					Intent intent = new Intent(GalleryDetailActivity.this,
							MoveToAblumActivity.class);
					// Unlike the upload button, this reads myGallery without a null check, so
					// manage mode requires a loaded album.
					intent.putExtra("currentId", myGallery.getId());
					String msgid = "";
					int k = 0, t = 0;
					for (int i = 0; i < checkList.size(); i++) {
						if (checkList.get(i)) {
							if (!"".equals(msgid)) {
								msgid += ",";
							}
							if (doubleList.size() > k) {
								if (doubleList.get(k).size() > t) {
									msgid += doubleList.get(k).get(t).getMsgid();
								}
							}
						}
						if ((t + 1) < doubleList.get(k).size()) {
							t++;
						} else {
							k++;
							t = 0;
						}
					}
					// For checked indices 1 and 3 with group sizes 2 and 3, msgId becomes the
					// msgid of (0,1), a comma, then the msgid of (1,1).
					intent.putExtra("msgId", msgid);
					startActivityForResult(intent, MOVETOREQUEST);
				}
			}
		});
		deleteImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasPicSelected) {
					int number = 0;
					for (int i = 0; i < checkList.size(); i++) {
						if (checkList.get(i)) {
							number++;
						}
					}
					final int number2 = number;
					if (number2 == 0) {
						Toast.makeText(GalleryDetailActivity.this,
								"请先选择需要删除的图片！", Toast.LENGTH_LONG).show();
					} else {
						new AlertDialog.Builder(GalleryDetailActivity.this)
								.setTitle("删除照片")
								.setMessage("确定要删除选中的" + number2 + "张照片吗？")
								.setNegativeButton("取消", null)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												String msgid = "";
												int k = 0, t = 0;
												for (int i = 0; i < checkList
														.size(); i++) {
													if (checkList.get(i)) {
														if (!"".equals(msgid)) {
															msgid += ",";
														}
														if (doubleList.size() > k) {
															if (doubleList.get(k)
																	.size() > t) {
																msgid += doubleList
																		.get(k)
																		.get(t)
																		.getMsgid();
															}
														}
													}
													if ((t + 1) < doubleList
															.get(k).size()) {
														t++;
													} else {
														k++;
														t = 0;
													}
												}
												Log.i("msgid", msgid);
												deletePhoto(msgid);
											}
										}).create().show();
					}
				}
			}
		});
	}

	/**
	 * Any successful child result reloads or updates this screen and then reports RESULT_OK to
	 * this activity's own caller.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case UPLOADREQUEST:
			if (resultCode == RESULT_OK) {
				getData(true);
				setResult(RESULT_OK);
			}
			break;
		case MOVETOREQUEST:
			if (resultCode == RESULT_OK) {
				// A move clears the selection count and resets the bottom bar before the list is
				// reloaded.
				doubleAdapter.setPicNum(0);
				changeBottomColor(0);
				getData(true);
				setResult(RESULT_OK);
			}
			break;
		case EDITREQUEST:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// Editing only changes the title locally, from the "albumtitle" extra; the
					// photo list is not reloaded.
					myGallery.setAlbumtitle(data.getStringExtra("albumtitle"));
					titleTxt.setText(myGallery.getAlbumtitle());
					setResult(RESULT_OK);
				}
			}
			break;
		default:
			break;
		}
	}

	public void getData(final boolean isRefresh) {
		// A refresh restarts at page 1; otherwise the next page is requested and appended.
		if (isRefresh) {
			currentPage = 1;
			isLastPage = false;
		} else {
			currentPage++;
		}
		Api api = new Api(this, new CallBack() {
			public void onSuccess(String result) {
				Log.i(TAG, result);
				// Lists are cleared only when the response arrives, so the old content stays on
				// screen until then.
				if (isRefresh) {
					gpList.clear();
					checkList.clear();
					pathList.clear();
					doubleList.clear();
					currentDate = null;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has("reCode")) {
						if (jsonObject.getInt("reCode") == 0) {
							if (jsonObject.has("reObj")) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("reObj");
								// Fewer than pageSize entries means no further page exists.
								if (jsonArray.length() < pageSize) {
									isLastPage = true;
								}
								InitList(jsonArray);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// On failure nothing changes: lists, page number and selection stay as they were.
			public void onFailure(String error) {
			}
		});
		// The page size is sent as the literal 1000, the same value as pageSize.
		api.getGalleryDetail(myApp.getUsername(), myApp.getSchId(), 1000 + "",
				"" + currentPage, ablumId, ISCMCC(this, myApp.getMobtype()));
	}

	/***
	 * 从底部弹出dialog方法
	 */
	private void show() {

		myInflater = LayoutInflater.from(this);
		final View view = myInflater.inflate(R.layout.ablum_alert_dialog, null);

		// A non-cancelable dialog stretched to full screen and docked at the bottom; dismissal is
		// handled by the touch listener and buttons below.
		final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(
				false).show();
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.mystyle);
		dialog.getWindow().setContentView(view);

		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Top edge of the popup panel inside the full-screen view; touches above it count
				// as outside the panel.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dialog.dismiss();
					}
				}
				// Every touch is consumed, so only a release above the panel closes the dialog.
				return true;
			}
		});

		Button btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
		btn_take_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GalleryDetailActivity.this,
						NewGalleryActivity.class);
				// Passes the album's id, title and public flag and waits for EDITREQUEST, whose
				// result updates the title.
				intent.putExtra("albumid", myGallery.getId());
				intent.putExtra("albumtitle", myGallery.getAlbumtitle());
				intent.putExtra("ispublic", myGallery.getIspublic());
				startActivityForResult(intent, EDITREQUEST);
				dialog.cancel();
			}
		});
		Button btn_pick_photo = (Button) view.findViewById(R.id.btn_pick_photo);
		btn_pick_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches to selection mode before closing the dialog.
				enterManageMode();
				dialog.cancel();
			}
		});
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	public void deletePhoto(String msgid) {
		// The progress dialog is dismissed on both success and failure; success reloads the list
		// and clears the selection without inspecting the response.
		showProgressDialog();
		Api api = new Api(this, new CallBack() {
			public void onSuccess(String result) {
				dismissProgressDialog();
				Log.i(TAG, "deletePhoto:" + result);
				getData(true);
				doubleAdapter.setPicNum(0);
				changeBottomColor(0);
				setResult(RESULT_OK);
			}

			public void onFailure(String error) {
				dismissProgressDialog();
				Log.i(TAG, error);
			}
		});
		api.deletePhoto(myApp.getUsername(), myApp.getSchId(),
				myApp.getAreaId(), msgid, ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * Turns each JSON entry into a GalleryPhoto, copying only the keys present, and appends it to
	 * date groups; an entry that fails to parse is skipped and gets no check slot.
	 */
	public void InitList(JSONArray jsonArray) {
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					GalleryPhoto gp = new GalleryPhoto();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					if (jsonObject.has("rownumber")) {
						gp.setRownumber(jsonObject.getString("rownumber"));
					}
					if (jsonObject.has("msgid")) {
						gp.setMsgid(jsonObject.getString("msgid"));
					}
					if (jsonObject.has("sendid")) {
						gp.setSendid(jsonObject.getString("sendid"));
					}
					if (jsonObject.has("schid")) {
						gp.setSchid(jsonObject.getString("schid"));
					}
					if (jsonObject.has("recvid")) {
						gp.setRecvid(jsonObject.getString("recvid"));
					}
					if (jsonObject.has("recvname")) {
						gp.setRecvname(jsonObject.getString("recvname"));
					}
					if (jsonObject.has("content")) {
						gp.setContent(jsonObject.getString("content"));
					}
					if (jsonObject.has("addtime")) {
						gp.setAddtime(jsonObject.getString("addtime"));
					}
					if (jsonObject.has("status")) {
						gp.setStatus(jsonObject.getString("status"));
					}
					if (jsonObject.has("imglist")) {
						gp.setImglist(jsonObject.getString("imglist"));
					}
					// pathList gains a URL only for entries that have lsimg.
					if (jsonObject.has("lsimg")) {
						gp.setLsimg(jsonObject.getString("lsimg"));
						pathList.add(jsonObject.getString("lsimg"));
					}
					if (jsonObject.has("jxtcode")) {
						gp.setJxtcode(jsonObject.getString("jxtcode"));
					}
					if (jsonObject.has("themeid")) {
						gp.setThemeid(jsonObject.getString("themeid"));
					}
					// The group key is the text before the first space of addtime: entries "D1
					// 10:00", "D1 11:00", "D2 09:00" yield groups of two and one; only consecutive
					// entries can share a group.
					if (currentDate == null) {
						currentDate = gp.getAddtime().split(" ")[0];
						gpList.add(gp);
					} else {
						if (currentDate.equals(gp.getAddtime().split(" ")[0])) {
							gpList.add(gp);
						} else {
							doubleList.add(gpList);
							gpList = new ArrayList<GalleryPhoto>();
							currentDate = gp.getAddtime().split(" ")[0];
							gpList.add(gp);
						}
					}

					// Every parsed photo gets an unchecked slot, keeping checkList aligned with
					// the flattened groups.
					checkList.add(false);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The last open group is added here, since the loop only adds a group when the date
			// changes.
			if (gpList.size() > 0) {
				doubleList.add(gpList);
			}
			Log.i(TAG, doubleList.size() + "");

			doubleAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Wraps each path as a Photo and opens the viewer with that list and the given count as
	 * extras.
	 */
	public void showPictures(ArrayList<String> pathList, int count) {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (int i = 0; i < pathList.size(); i++) {
			Photo p = new Photo("", pathList.get(i), pathList.get(i), "", "");
			photos.add(p);
		}
		Intent intent = new Intent();
		intent.setClass(this, ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		b.putInt("count", count);
		intent.putExtras(b);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen in default mode and leaves manage mode otherwise.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mode == 0) {
				finish();
			} else {
				exitManageMode();
			}
		}
		// False is returned for every key, and super is not called.
		return false;
	}

	public void enterManageMode() {
		// Mode 1 is also pushed to the adapter; back and upload are hidden, and the manage button
		// reads as cancel.
		manageLayout.setVisibility(View.VISIBLE);

		backTxt.setVisibility(View.GONE);
		manageTxt.setText("取消");
		mode = 1;
		upLoadTxt.setVisibility(View.GONE);
		doubleAdapter.setMode(mode);
		titleTxt.setText("选择图片");
	}

	private void exitManageMode() {
		manageLayout.setVisibility(View.GONE);

		backTxt.setVisibility(View.VISIBLE);
		manageTxt.setText("管理");
		mode = 0;
		upLoadTxt.setVisibility(View.VISIBLE);
		doubleAdapter.setMode(mode);
		// All selections are cleared, then the adapter is refreshed, the album title restored and
		// the bottom icons reset to their unselected look.
		for (int i = 0; i < checkList.size(); i++) {
			checkList.set(i, false);
		}
		doubleAdapter.notifyDataSetChanged();
		titleTxt.setText(myGallery.getAlbumtitle());
		doubleAdapter.setPicNum(0);
		downLoadImage.setBackgroundResource(R.drawable.xz);
		moveImage.setBackgroundResource(R.drawable.yd);
		deleteImage.setBackgroundResource(R.drawable.schd);
		hasPicSelected = false;
	}

	/**
	 * Zero selected restores the prompt title and unselected icons and disables the actions; for
	 * example picnum 3 shows "已选择3张" with the highlighted icons and enables them.
	 */
	public void changeBottomColor(int picnum) {
		if (picnum == 0) {
			titleTxt.setText("选择图片");
			downLoadImage.setBackgroundResource(R.drawable.xz);
			moveImage.setBackgroundResource(R.drawable.yd);
			deleteImage.setBackgroundResource(R.drawable.schd);
			hasPicSelected = false;
		} else {
			titleTxt.setText("已选择" + picnum + "张");
			downLoadImage.setBackgroundResource(R.drawable.xz2);
			moveImage.setBackgroundResource(R.drawable.yd2);
			deleteImage.setBackgroundResource(R.drawable.sc2);
			hasPicSelected = true;
		}
	}

	/**
	 * 显示选项对话框
	 */
	public void showDialog() {
		// Shows the options layout in a plain dialog with no listeners attached.
		View view = LayoutInflater.from(this)
				.inflate(R.layout.options_dialog, null);
		new AlertDialog.Builder(this).setView(view).create().show();
	}

	public int getMode() {
		return mode;
	}

	/**
	 * 获取图片下载目录，不存在则创建
	 * 
	 * @return 目录的绝对路径
	 */
	public String getUploadMediaPath() {
		// Directory "yexxt/download" under external storage, created if missing.
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/yexxt/download/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	/**
	 * 下载图片并加入系统相册
	 */
	private void downAD(final File file, String downURL,
			final String filePath) {
		// Downloads downURL to filePath; only success has a handler, while progress and failure
		// are ignored.
		new Api(this, new FileCallBack() {

			@Override
			public void onSuccess(String result) {
				try {
					// Registers the image with the system media store; a FileNotFoundException is
					// swallowed and the toast still appears.
					MediaStore.Images.Media.insertImage(
							getContentResolver(), file.getAbsolutePath(),
							filePath, null);
				} catch (FileNotFoundException e) {
				}
				// Asks the media scanner to index the saved file.
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://" + filePath)));
				Toast.makeText(GalleryDetailActivity.this, "图片保存成功",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onLoading(long total, long current) {

			}

			@Override
			public void onFailure(String error) {

			}
		}).downImage(downURL, filePath);
	}
}
