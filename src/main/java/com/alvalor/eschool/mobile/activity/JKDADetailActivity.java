/*
 * Shows health records passed in through the launching Intent, either as a scrollable list of
 * record cards or as a line chart of one measurement across records, chosen by five radio buttons.
 * Two lists arrive as extras: oldJkdaList feeds the card list and shrinks as records are deleted,
 * while jkdaList feeds the four charts. Each selector clears bodyLayout and rebuilds its content
 * from scratch, so only one view is shown at a time. Deleting a record calls the server, and on
 * success it removes the card and sets isdeleted. close() later reports that flag to the caller as
 * "OK" or "CANCEL".
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.JKDA;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康档案的详细内容
 */
public class JKDADetailActivity extends BaseActivity {
	private LinearLayout bodyLayout;
	private ImageButton backButton;
	private LayoutInflater myInflater = null;
	/**
	 * Records plotted by the four chart views; deletions made in the list view never remove
	 * anything from it.
	 */
	private ArrayList<JKDA> jkdaList;
	private RadioButton jkda_all_button;
	private RadioButton jkda_shengao_button;
	private RadioButton jkda_tizhong_button;
	private RadioButton jkda_lefteye_button;
	private RadioButton jkda_righteye_button;
	private GraphicalView mChartView;
	/**
	 * Result code set by close() in both of its branches, so the caller must read the "result"
	 * extra to tell a deletion from a plain exit.
	 */
	public static int JKDA_RESULT_OK = 101;
	/**
	 * Records listed by getAll(); a successful delete removes the matching entry before the list
	 * is rebuilt.
	 */
	private ArrayList<JKDA> oldJkdaList;
	/**
	 * Becomes true after the first successful delete and is never reset, so close() reports "OK"
	 * even if later deletes fail.
	 */
	private boolean isdeleted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jkda_detail);
		// Any exception during setup, such as missing extras, is only printed, which can leave the
		// screen with some buttons unwired.
		try {
			Bundle b = this.getIntent().getExtras();
			jkdaList = (ArrayList<JKDA>) b.getSerializable("jkdaList");
			oldJkdaList = (ArrayList<JKDA>) b.getSerializable("oldJkdaList");
			myInflater = LayoutInflater.from(this);
			backButton = (ImageButton) this.findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					close();
				}
			});

			bodyLayout = (LinearLayout) this.findViewById(R.id.bodyLayout);
			jkda_all_button = (RadioButton) this.findViewById(R.id.jkda_all_button);
			jkda_all_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						getAll();
					}
				}
			});
			// Checking this button fires the listener just attached, so the card list is built
			// here during onCreate. myInflater and oldJkdaList must already be set at this point.
			jkda_all_button.setChecked(true);
			jkda_shengao_button = (RadioButton) this.findViewById(R.id.jkda_shengao_button);
			jkda_shengao_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						getShengao();
					}
				}
			});
			jkda_tizhong_button = (RadioButton) this.findViewById(R.id.jkda_tizhong_button);
			jkda_tizhong_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						getTizhong();
					}
				}
			});
			jkda_lefteye_button = (RadioButton) this.findViewById(R.id.jkda_lefteye_button);
			jkda_lefteye_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						getlefteye();
					}
				}
			});
			jkda_righteye_button = (RadioButton) this.findViewById(R.id.jkda_righteye_button);
			jkda_righteye_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						getrighteye();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both branches finish the activity with the same result code; only the "result" extra
	 * differs.
	 */
	protected void close() {
		if (isdeleted) {
			Intent i = new Intent();
			i.putExtra("result", "OK");
			this.setResult(JKDA_RESULT_OK, i);
			this.finish();
		} else {
			Intent i = new Intent();
			i.putExtra("result", "CANCEL");
			this.setResult(JKDA_RESULT_OK, i);
			this.finish();
		}
	}

	/**
	 * Rebuilds the whole list view from oldJkdaList: each record becomes an item_jkda_list card
	 * holding eight label/value rows. An empty list leaves an empty scroll view.
	 */
	protected void getAll() {
		bodyLayout.removeAllViews();
		ScrollView sv = new ScrollView(this);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < oldJkdaList.size(); i++) {

			// Captured as final so the delete callback can remove this exact object after the loop
			// has moved on.
			final JKDA jkda = oldJkdaList.get(i);
			View convertView = myInflater.inflate(R.layout.item_jkda_list, null);
			TextView deleteButton = (TextView) convertView.findViewById(R.id.delete);
			final String guid = oldJkdaList.get(i).getGuid();
			deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(JKDADetailActivity.this).setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert).setMessage("是否删除该档案？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The progress dialog is dismissed in both onSuccess and
									// onFailure, so every request path closes it.
									showProgressDialog();

									Api api = new Api(JKDADetailActivity.this, new CallBack() {
										@Override
										public void onSuccess(String response) {
											dismissProgressDialog();
											try {
												JSONObject json = new JSONObject(response);
												// A missing or non-zero reCode, or a malformed body,
												// ends silently: the dialog closes, but no message
												// appears and the list is not changed.
												if (json.has("reCode")) {
													int reCode = json.getInt("reCode");
													if (reCode == 0) {
														isdeleted = true;
														Toast.makeText(JKDADetailActivity.this, "删除成功", Toast.LENGTH_LONG).show();
														oldJkdaList.remove(jkda);
														// Recursing into getAll() redraws the list without
														// the removed record; the charts are not redrawn.
														getAll();
													}
												}
											} catch (JSONException e) {
											}
										}

										@Override
										public void onFailure(String message) {
											dismissProgressDialog();
											Log.i("test", "message=" + message);
											Toast.makeText(JKDADetailActivity.this, "删除失败", Toast.LENGTH_LONG).show();
										}
									});
									// Sends the username from myApp, the record's guid and the
									// result of ISCMCC for the stored mobile type; the callback
									// above handles the reply.
									api.delJKDA(myApp.getUsername(), guid, ISCMCC(JKDADetailActivity.this, myApp.getMobtype()));
								}
							}).setNegativeButton("取消", null).show();
				}
			});

			TextView identitytext = (TextView) convertView.findViewById(R.id.identitytext);
			identitytext.setText(oldJkdaList.get(i).getJltime());
			LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLayout);
			LinearLayout lla = (LinearLayout) myInflater.inflate(R.layout.item_cjcx_content, null);
			TextView subjectStr = (TextView) lla.findViewById(R.id.subjectStr);
			subjectStr.setText("身高");
			TextView scoreStr = (TextView) lla.findViewById(R.id.scoreStr);
			scoreStr.setText(oldJkdaList.get(i).getHeight() + "cm");
			contentLayout.addView(lla);
			LinearLayout lla1 = (LinearLayout) myInflater.inflate(R.layout.item_cjcx_content, null);
			TextView subjectStr1 = (TextView) lla1.findViewById(R.id.subjectStr);
			subjectStr1.setText("体重");
			TextView scoreStr1 = (TextView) lla1.findViewById(R.id.scoreStr);
			scoreStr1.setText(oldJkdaList.get(i).getWeight() + "kg");
			contentLayout.addView(lla1);
			LinearLayout lla2 = (LinearLayout) myInflater.inflate(R.layout.item_cjcx_content, null);
			TextView subjectStr2 = (TextView) lla2.findViewById(R.id.subjectStr);
			subjectStr2.setText("体温");
			TextView scoreStr2 = (TextView) lla2.findViewById(R.id.scoreStr);
			scoreStr2.setText(oldJkdaList.get(i).getTemperature() + "℃");
			contentLayout.addView(lla2);
			LinearLayout lla3 = (LinearLayout) myInflater.inflate(R.layout.item_cjcx_content, null);
			TextView subjectStr3 = (TextView) lla3.findViewById(R.id.subjectStr);
			subjectStr3.setText("左眼视力");
			TextView scoreStr3 = (TextView) lla3.findViewById(R.id.scoreStr);
			scoreStr3.setText(oldJkdaList.get(i).getLefteyes());
			contentLayout.addView(lla3);
			LinearLayout lla4 = (LinearLayout) myInflater.inflate(R.layout.item_cjcx_content, null);
			TextView subjectStr4 = (TextView) lla4.findViewById(R.id.subjectStr);
			subjectStr4.setText("右眼视力");
			TextView scoreStr4 = (TextView) lla4.findViewById(R.id.scoreStr);
			scoreStr4.setText(oldJkdaList.get(i).getRighteyes());
			contentLayout.addView(lla4);
			LinearLayout lla5 = (LinearLayout) myInflater.inflate(R.layout.item_cjcx_content, null);
			TextView subjectStr5 = (TextView) lla5.findViewById(R.id.subjectStr);
			subjectStr5.setText("厌食");
			TextView scoreStr5 = (TextView) lla5.findViewById(R.id.scoreStr);
			// Cleared first so that an isasitia value other than 0 or 1 shows an empty value
			// instead of leaving the layout's text in place.
			scoreStr5.setText("");
			if (oldJkdaList.get(i).getIsasitia() == 0) {
				scoreStr5.setText("否");
			}
			if (oldJkdaList.get(i).getIsasitia() == 1) {
				scoreStr5.setText("是");
			}
			contentLayout.addView(lla5);
			LinearLayout lla6 = (LinearLayout) myInflater.inflate(R.layout.item_cjcx_content, null);
			TextView subjectStr6 = (TextView) lla6.findViewById(R.id.subjectStr);
			subjectStr6.setText("感冒");
			TextView scoreStr6 = (TextView) lla6.findViewById(R.id.scoreStr);
			// Same rule as above: 0 shows 否, 1 shows 是, and any other value leaves the row blank.
			scoreStr6.setText("");
			if (oldJkdaList.get(i).getIscold() == 0) {
				scoreStr6.setText("否");
			}
			if (oldJkdaList.get(i).getIscold() == 1) {
				scoreStr6.setText("是");
			}
			contentLayout.addView(lla6);
			LinearLayout lla7 = (LinearLayout) myInflater.inflate(R.layout.item_cjcx_content, null);
			TextView subjectStr7 = (TextView) lla7.findViewById(R.id.subjectStr);
			subjectStr7.setText("过敏源");
			TextView scoreStr7 = (TextView) lla7.findViewById(R.id.scoreStr);
			scoreStr7.setText(oldJkdaList.get(i).getNote());
			contentLayout.addView(lla7);
			ll.addView(convertView);
		}
		sv.addView(ll);
		bodyLayout.addView(sv);
	}

	/**
	 * Plots right-eye values from jkdaList as a black line. Entries whose string is empty or fails
	 * to parse are skipped, so five records with one bad value give four points.
	 */
	protected void getrighteye() {
		bodyLayout.removeAllViews();

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		CategorySeries series = new CategorySeries("右眼视力");
		for (int i = 0; i < jkdaList.size(); i++) {
			// The length() check runs outside the try, so only parse failures are skipped quietly.
			if (jkdaList.get(i).getRighteyes().length() > 0) {
				try {
					double score = formatDoubleValue(jkdaList.get(i).getRighteyes());
					series.add(score);
				} catch (Exception e) {
				}
			}
		}
		// toXYSeries numbers the points 1, 2, 3… in insertion order, which is why the label loop
		// below uses k + 1.
		dataset.addSeries(series.toXYSeries());

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(30);
		renderer.setChartTitleTextSize(30);
		renderer.setLabelsTextSize(30);
		renderer.setLegendTextSize(30);
		renderer.setMargins(new int[] { 30, 30, 80, 30 });

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.BLACK);
		renderer.addSeriesRenderer(r);

		// Zero numeric x labels, so the only labels on the x axis are the record times added as
		// text labels below.
		renderer.setXLabels(0);
		renderer.setYLabels(10);
		// labels only for values that parse, matching the plotted points
		int k = 0;
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getRighteyes().length() > 0) {
				try {
					formatDoubleValue(jkdaList.get(i).getRighteyes());
					renderer.addXTextLabel(k + 1, jkdaList.get(i).getSjltime());
					k++;
				} catch (Exception e) {
				}
			}
		}
		renderer.setShowGrid(true);
		// Zoom is off and only horizontal panning is on. With the x range fixed to 0–5 by the
		// settings method, about five points are visible and the rest are reached by panning.
		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(true, false);

		// Called after the labels are added; it fixes the axis ranges, which range the x axis to
		// 0–5 and the y axis to 0–6.
		seteyeChartSettings(renderer);

		// Replaces any previous chart reference; the old chart view was already removed by
		// removeAllViews at the top.
		mChartView = ChartFactory.getLineChartView(JKDADetailActivity.this, dataset, renderer);
		bodyLayout.addView(mChartView);
	}

	/**
	 * Same steps as getrighteye, but reading getLefteyes for both the points and the labels.
	 */
	protected void getlefteye() {
		bodyLayout.removeAllViews();
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		CategorySeries series = new CategorySeries("左眼视力");
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getLefteyes().length() > 0) {
				try {
					double score = formatDoubleValue(jkdaList.get(i).getLefteyes());
					series.add(score);
				} catch (Exception e) {
				}
			}
		}
		dataset.addSeries(series.toXYSeries());

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(30);
		renderer.setChartTitleTextSize(30);
		renderer.setLabelsTextSize(30);
		renderer.setLegendTextSize(30);
		renderer.setMargins(new int[] { 30, 30, 80, 30 });

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.BLACK);
		renderer.addSeriesRenderer(r);

		renderer.setXLabels(0);
		renderer.setYLabels(10);
		// Repeats the exact filter used for the points, so the k-th text label lands on the k-th
		// plotted value. If the two loops' tests ever differ, labels drift onto the wrong points.
		int k = 0;
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getLefteyes().length() > 0) {
				try {
					formatDoubleValue(jkdaList.get(i).getLefteyes());
					renderer.addXTextLabel(k + 1, jkdaList.get(i).getSjltime());
					k++;
				} catch (Exception e) {
				}
			}
		}
		renderer.setShowGrid(true);
		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(true, false);

		seteyeChartSettings(renderer);

		mChartView = ChartFactory.getLineChartView(JKDADetailActivity.this, dataset, renderer);
		bodyLayout.addView(mChartView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count test makes only the first press of a held back key call close(). The
		// method returns false in every case, so it never marks the event as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			close();
		}
		return false;
	}

	/**
	 * Height chart in blue, built like the eye charts but with the y axis set to 50–150 by
	 * setShengaoChartSettings.
	 */
	private void getShengao() {
		bodyLayout.removeAllViews();
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		CategorySeries series = new CategorySeries("我的身高");
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getHeight().length() > 0) {
				try {
					double score = formatDoubleValue(jkdaList.get(i).getHeight());
					series.add(score);
				} catch (Exception e) {
				}
			}
		}
		dataset.addSeries(series.toXYSeries());

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(30);
		renderer.setChartTitleTextSize(30);
		renderer.setLabelsTextSize(30);
		renderer.setLegendTextSize(30);
		renderer.setMargins(new int[] { 30, 30, 80, 30 });

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.BLUE);
		renderer.addSeriesRenderer(r);

		renderer.setXLabels(0);
		renderer.setYLabels(10);
		// Labels are added only for heights that parse, keeping label positions in step with the
		// points added above.
		int k = 0;
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getHeight().length() > 0) {
				try {
					formatDoubleValue(jkdaList.get(i).getHeight());
					renderer.addXTextLabel(k + 1, jkdaList.get(i).getSjltime());
					k++;
				} catch (Exception e) {
				}
			}
		}
		renderer.setShowGrid(true);
		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(true, false);

		setShengaoChartSettings(renderer);

		mChartView = ChartFactory.getLineChartView(JKDADetailActivity.this, dataset, renderer);
		bodyLayout.addView(mChartView);
	}

	/**
	 * Weight chart in red with eight y labels instead of ten; setTizhongChartSettings sets its y
	 * range to 20–80.
	 */
	private void getTizhong() {
		bodyLayout.removeAllViews();
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		CategorySeries series = new CategorySeries("我的体重");
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getWeight().length() > 0) {
				try {
					double score = formatDoubleValue(jkdaList.get(i).getWeight());
					series.add(score);
				} catch (Exception e) {
				}
			}
		}
		dataset.addSeries(series.toXYSeries());

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(30);
		renderer.setChartTitleTextSize(30);
		renderer.setLabelsTextSize(30);
		renderer.setLegendTextSize(30);
		renderer.setMargins(new int[] { 30, 30, 80, 30 });

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.RED);
		renderer.addSeriesRenderer(r);

		renderer.setXLabels(0);
		renderer.setYLabels(8);
		// Labels are added only for weights that parse, keeping label positions in step with the
		// points added above.
		int k = 0;
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getWeight().length() > 0) {
				try {
					formatDoubleValue(jkdaList.get(i).getWeight());
					renderer.addXTextLabel(k + 1, jkdaList.get(i).getSjltime());
					k++;
				} catch (Exception e) {
				}
			}
		}
		renderer.setShowGrid(true);
		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(true, false);

		setTizhongChartSettings(renderer);

		mChartView = ChartFactory.getLineChartView(JKDADetailActivity.this, dataset, renderer);
		bodyLayout.addView(mChartView);
	}

	/**
	 * 身高
	 * 
	 * @param renderer
	 */
	private void setShengaoChartSettings(XYMultipleSeriesRenderer renderer) {
		// Fixed ranges: points outside 50–150 on y fall off the visible area, and the x window
		// shows positions 0 through 5.
		renderer.setChartTitle("");
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(5);
		renderer.setYAxisMin(50);
		renderer.setYAxisMax(150);
		renderer.setApplyBackgroundColor(true);
		// An alpha of 0x00 makes both the chart background and the margins fully transparent,
		// whatever the RGB parts are.
		renderer.setBackgroundColor(Color.argb(0x00, 0x01, 0x01, 0x01));
		renderer.setMarginsColor(Color.argb(0x00, 0x01, 0x01, 0x01));
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setAxesColor(Color.BLACK);
	}

	/**
	 * 视力
	 * 
	 * @param renderer
	 */
	private void seteyeChartSettings(XYMultipleSeriesRenderer renderer) {
		renderer.setChartTitle("");
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(5);
		renderer.setYAxisMin(0);
		// The y range 0–6 applies to both eye charts.
		renderer.setYAxisMax(6);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.argb(0x00, 0x01, 0x01, 0x01));
		renderer.setMarginsColor(Color.argb(0x00, 0x01, 0x01, 0x01));
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setAxesColor(Color.BLACK);
	}

	/**
	 * 体重
	 * 
	 * @param renderer
	 */
	private void setTizhongChartSettings(XYMultipleSeriesRenderer renderer) {
		renderer.setChartTitle("");
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(5);
		// The y range 20–80 holds for the weight chart; the x window is the same 0–5 used by the
		// other charts.
		renderer.setYAxisMin(20);
		renderer.setYAxisMax(80);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.argb(0x00, 0x01, 0x01, 0x01));
		renderer.setMarginsColor(Color.argb(0x00, 0x01, 0x01, 0x01));
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setAxesColor(Color.BLACK);
	}

	/**
	 * Parses the string exactly with BigDecimal and rounds it half-up to two decimals before
	 * converting to double. For example "4.875" becomes 4.88 and "4.874" becomes 4.87. Non-numeric
	 * text throws NumberFormatException, which the chart loops catch to skip that entry.
	 */
	public double formatDoubleValue(String value) {
		BigDecimal bg = new BigDecimal(value);
		return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause in onPause so the statistics library can time each visit
		// to this screen.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
