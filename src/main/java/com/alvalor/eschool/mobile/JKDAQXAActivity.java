/*
 * Shows one line chart at a time for the health records passed in through the launching intent:
 * height, weight, left-eye vision or right-eye vision. Each of the four buttons rebuilds its chart
 * from jkdaList into bodyLayout and marks itself as the only selected button. Every chart is built
 * the same way. One pass turns the parseable values into points, and a second pass with the same
 * filter puts each record's time text under its point. Leaving through the back button or the back
 * key goes through close, which sets the result that the caller reads.
 */
package com.alvalor.eschool.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.eschool.mobile.vo.JKDADetailInfo;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 健康档案曲线类
 */
public class JKDAQXAActivity extends Activity {

	private LayoutInflater myInflater = null;
	private Button left_button;
	private Button right_button;
	private Button shengao_button;
	private Button tizhong_button;
	private ImageButton backButton;
	private TextView title_str;
	private GraphicalView mChartView;
	/**
	 * Records read from the launching intent; every chart is rebuilt from this list, and a record
	 * adds a point only when its field for that chart is non-empty and parses as a number.
	 */
	private ArrayList<JKDADetailInfo> jkdaList;
	/** 之前的健康档案信息 */
	private ArrayList<JKDADetailInfo> oldJkdaList;
	/**
	 * Holds one chart at a time, because each chart method empties it before adding its new view.
	 */
	private LinearLayout bodyLayout;
	/**
	 * Result code passed to setResult on both close paths; only the "result" extra tells the two
	 * outcomes apart.
	 */
	public static int JKDA_RESULT_OK = 101;
	/** 是否有对健康档案的操作 true代表有操作 false代表没有操作 */
	private boolean isdeleted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jkdaqxa);
		try{
			Bundle b = getIntent().getExtras();
			// If the intent carries no extras, b is null, the catch below prints the exception and
			// the rest of the setup is skipped.
			jkdaList = (ArrayList<JKDADetailInfo>) b.getSerializable("jkdaList");
			oldJkdaList = (ArrayList<JKDADetailInfo>) b.getSerializable("oldJkdaList");
			myInflater = LayoutInflater.from(JKDAQXAActivity.this);
			backButton = (ImageButton)findViewById(R.id.back_button);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					close();
				}
			});
			bodyLayout=(LinearLayout) findViewById(R.id.bodyLayout);
			shengao_button = (Button) findViewById(R.id.shengao_button);
			tizhong_button = (Button) findViewById(R.id.tizhong_button);
			left_button = (Button) findViewById(R.id.left_button);
			right_button = (Button) findViewById(R.id.right_button);
			// Each of the four chart buttons redraws its chart, then marks itself selected and the
			// other three unselected, so they behave as a single-choice row.
			shengao_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					getShengao();
					shengao_button.setSelected(true);
					tizhong_button.setSelected(false);
					left_button.setSelected(false);
					right_button.setSelected(false);
				}
			});
			// The height chart is the default view; it is drawn only after bodyLayout and jkdaList
			// have been assigned, since it reads both.
			shengao_button.setSelected(true);
			getShengao();
			tizhong_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					getTizhong();
					shengao_button.setSelected(false);
					tizhong_button.setSelected(true);
					left_button.setSelected(false);
					right_button.setSelected(false);
				}
			});
			left_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					getlefteye();
					shengao_button.setSelected(false);
					tizhong_button.setSelected(false);
					left_button.setSelected(true);
					right_button.setSelected(false);
				}
			});
			right_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					getrighteye();
					shengao_button.setSelected(false);
					tizhong_button.setSelected(false);
					left_button.setSelected(false);
					right_button.setSelected(true);
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 关闭页面
	 */
	protected void close(){
		/** 有操作返回ok值 */
		if(isdeleted == true){
			// Both branches finish with JKDA_RESULT_OK and differ only in the extra, OK when
			// isdeleted is true and CANCEL otherwise.
			Intent i = new Intent();
			i.putExtra("result", "OK");  
			setResult(JKDA_RESULT_OK, i);  
			this.finish();
		}else{
			Intent i = new Intent();
			i.putExtra("result", "CANCEL");  
			setResult(JKDA_RESULT_OK, i);  
			this.finish();
		}
	}

	/** 右眼视力曲线图 */
	protected void getrighteye() {
		// The previous chart is removed first, so switching buttons never stacks charts.
		bodyLayout.removeAllViews();
		// 构造需要的数据列表
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		CategorySeries series = new CategorySeries("\u53f3\u773c\u89c6\u529b");
		// 数据结构循环
		for (int i = 0; i < jkdaList.size(); i++) {
			// Empty values are skipped here; a value that fails to parse throws inside
			// formatDoubleValue and is dropped by the empty catch. toXYSeries then places the kept
			// values at x = 1..n in list order.
			if (jkdaList.get(i).getRighteyes().length() > 0) {
				try {
					double score = formatDoubleValue(jkdaList.get(i)
							.getRighteyes());
					series.add(score);
				} catch (Exception e) {

				}
			}
		}
		dataset.addSeries(series.toXYSeries());
		// 图表属性信息
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(30);
		renderer.setChartTitleTextSize(30);
		renderer.setLabelsTextSize(30);
		renderer.setLegendTextSize(30);
		renderer.setMargins(new int[] { 30, 30, 80, 30 });
		// 设置每个series的显示风格和颜色
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.BLACK); // 设置颜色
		renderer.addSeriesRenderer(r);
		// With zero numeric X labels, the X axis shows only the time text labels added below.
		renderer.setXLabels(0);// 在一添加数据前设置这个方法才有效
		renderer.setYLabels(10);
		// 数据结构循环，X轴显示记录时间
		int k = 0;
		// This second pass repeats the same filter and parse so that labels land on the same x
		// positions as the points. For values "4.8", "x", "5.0" the points sit at x=1 and x=2, and
		// the first and third records' times label x=1 and x=2.
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getRighteyes().length() > 0) {
				try {
					double score = formatDoubleValue(jkdaList.get(i)
							.getRighteyes());
					renderer.addXTextLabel(k + 1, jkdaList.get(i)
							.getSjltime());
					k++;
				} catch (Exception e) {

				}
			}
		}
		// 设置是否显示网格
		renderer.setShowGrid(true);
		// 设置是否支持图可以缩放
		renderer.setZoomEnabled(false, false);
		// 是否可以拖动
		renderer.setPanEnabled(true, false);
		// The X range of 0 to 5 set there shows about five points at once; zoom is off and
		// horizontal panning is on, so later records are reached by dragging.
		seteyeChartSettings(renderer);
		mChartView = ChartFactory.getLineChartView(this, dataset, renderer);
		bodyLayout.addView(mChartView);
	}
	
	/** 左眼视力曲线图 */
	protected void getlefteye() {
		// Same two-pass build as getrighteye, but it reads the left-eye value and uses its own
		// series title.
		bodyLayout.removeAllViews();
		// 构造需要的数据列表
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		CategorySeries series = new CategorySeries("\u5de6\u773c\u89c6\u529b");
		// 数据结构循环
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getLefteyes().length() > 0) {
				try {
					double score = formatDoubleValue(jkdaList.get(i)
							.getLefteyes());
					series.add(score);
				} catch (Exception e) {

				}
			}
		}
		dataset.addSeries(series.toXYSeries());
		// 图表属性信息
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(30);
		renderer.setChartTitleTextSize(30);
		renderer.setLabelsTextSize(30);
		renderer.setLegendTextSize(30);
		renderer.setMargins(new int[] { 30, 30, 80, 30 });
		// 设置每个series的显示风格和颜色
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.BLACK); // 设置颜色
		renderer.addSeriesRenderer(r);
		renderer.setXLabels(0);// 在一添加数据前设置这个方法才有效
		renderer.setYLabels(10);
		// 数据结构循环，X轴显示记录时间
		int k = 0;
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getLefteyes().length() > 0) {
				try {
					double score = formatDoubleValue(jkdaList.get(i)
							.getLefteyes());
					renderer.addXTextLabel(k + 1, jkdaList.get(i)
							.getSjltime());
					k++;
				} catch (Exception e) {

				}
			}
		}
		// 设置是否显示网格
		renderer.setShowGrid(true);
		// 设置是否支持图可以缩放
		renderer.setZoomEnabled(false, false);
		// 是否可以拖动
		renderer.setPanEnabled(true, false);
		seteyeChartSettings(renderer);
		mChartView = ChartFactory.getLineChartView(this, dataset, renderer);
		bodyLayout.addView(mChartView);
	}
	
	/** 对返回键的监听 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event (repeat count 0) closes the page, so holding the key does
		// not call close again; every key returns false and super is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			close();
		}
		return false;
	}
	
	/** 身高曲线图 */
	private void getShengao() {
		// Same two-pass build as the eye charts, using height, a blue line and the 50 to 150 Y
		// range.
		bodyLayout.removeAllViews();
		// 构造需要的数据列表
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		CategorySeries series = new CategorySeries("\u6211\u7684\u8eab\u9ad8");
		// 数据结构循环
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getHeight().length() > 0) {
				try {
					double score = formatDoubleValue(jkdaList.get(i)
							.getHeight());
					series.add(score);
				} catch (Exception e) {

				}
			}
		}
		dataset.addSeries(series.toXYSeries());
		// 图表属性信息
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(30);
		renderer.setChartTitleTextSize(30);
		renderer.setLabelsTextSize(30);
		renderer.setLegendTextSize(30);
		renderer.setMargins(new int[] { 30, 30, 80, 30 });
		// 设置每个series的显示风格和颜色
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.BLUE); // 设置颜色
		renderer.addSeriesRenderer(r);
		renderer.setXLabels(0);// 在一添加数据前设置这个方法才有效
		renderer.setYLabels(10);
		// 数据结构循环，X轴显示记录时间
		int k = 0;
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getHeight().length() > 0) {
				try {
					double score = formatDoubleValue(jkdaList.get(i)
							.getHeight());
					renderer.addXTextLabel(k + 1, jkdaList.get(i)
							.getSjltime());
					k++;
				} catch (Exception e) {

				}
			}
		}
		// 设置是否显示网格
		renderer.setShowGrid(true);
		// 设置是否支持图可以缩放
		renderer.setZoomEnabled(false, false);
		// 是否可以拖动
		renderer.setPanEnabled(true, false);
		setShengaoChartSettings(renderer);
		mChartView = ChartFactory.getLineChartView(this, dataset, renderer);
		bodyLayout.addView(mChartView);
	}

	/** 体重曲线图 */
	private void getTizhong() {
		// Same build for weight, with a red line, 8 Y labels instead of 10, and the 20 to 80 Y
		// range.
		bodyLayout.removeAllViews();
		// 构造需要的数据列表
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		CategorySeries series = new CategorySeries("\u6211\u7684\u4f53\u91cd");
		// 数据结构循环
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getWeight().length() > 0) {
				try {
					double score = formatDoubleValue(jkdaList.get(i)
							.getWeight());
					series.add(score);
				} catch (Exception e) {

				}
			}
		}
		dataset.addSeries(series.toXYSeries());
		// 图表属性信息
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(30);
		renderer.setChartTitleTextSize(30);
		renderer.setLabelsTextSize(30);
		renderer.setLegendTextSize(30);
		renderer.setMargins(new int[] { 30, 30, 80, 30 });
		// 设置每个series的显示风格和颜色
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.RED); // 设置颜色
		renderer.addSeriesRenderer(r);
		renderer.setXLabels(0);// 在一添加数据前设置这个方法才有效
		renderer.setYLabels(8);// 设置Y轴的个数
		// 数据结构循环，X轴显示记录时间
		int k = 0;
		for (int i = 0; i < jkdaList.size(); i++) {
			if (jkdaList.get(i).getWeight().length() > 0) {
				try {
					double score = formatDoubleValue(jkdaList.get(i)
							.getWeight());
					renderer.addXTextLabel(k + 1, jkdaList.get(i)
							.getSjltime());
					k++;
				} catch (Exception e) {

				}
			}
		}
		// 设置是否显示网格
		renderer.setShowGrid(true);
		// 设置是否支持图可以缩放
		renderer.setZoomEnabled(false, false);
		// 是否可以拖动
		renderer.setPanEnabled(true, false);
		setTizhongChartSettings(renderer);
		mChartView = ChartFactory.getLineChartView(this, dataset, renderer);
		bodyLayout.addView(mChartView);
	}
	
	/** 身高图表的坐标范围与颜色设置 */
	private void setShengaoChartSettings(XYMultipleSeriesRenderer renderer) {
		// 添加图表的标题
		renderer.setChartTitle("");
		// 设置图表中X轴坐标的最小与最大值
		renderer.setXAxisMin(0);
		// X spans 0 to 5 while points start at x=1, which leaves space before the first point.
		renderer.setXAxisMax(5);
		// 设置图表中Y轴坐标的最小与最大值
		renderer.setYAxisMin(50);
		// The Y range is fixed, not fitted to the data. The background and margin colours set
		// below have alpha 0, so whatever lies behind the chart shows through.
		renderer.setYAxisMax(150);
		// 设置是否显示图表区域背景
		renderer.setApplyBackgroundColor(true);
		// 设置图表区域的背景颜色
		renderer.setBackgroundColor((0x00010101));
		// 设置图表内青边颜色
		renderer.setMarginsColor(Color.argb(0x00, 0x01, 0x01, 0x01));
		// 设置图表上刻度标签Y轴的颜色
		renderer.setYLabelsColor(0, Color.BLACK);
		// 设置图表上刻度标签X轴的颜
		renderer.setXLabelsColor(Color.BLACK);
		// 设置坐标轴颜色
		renderer.setAxesColor(Color.BLACK);
	}
	
	/** 视力图表的坐标范围与颜色设置 */
	private void seteyeChartSettings(XYMultipleSeriesRenderer renderer) {
		// 添加图表的标题
		renderer.setChartTitle("");
		// 设置图表中X轴坐标的最小与最大值
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(5);
		// 设置图表中Y轴坐标的最小与最大值
		renderer.setYAxisMin(0);
		// Fixed 0 to 6 Y range for vision values.
		renderer.setYAxisMax(6);
		// 设置是否显示图表区域背景
		renderer.setApplyBackgroundColor(true);
		// 设置图表区域的背景颜色
		renderer.setBackgroundColor((0x00010101));
		// 设置图表内青边颜色
		renderer.setMarginsColor(Color.argb(0x00, 0x01, 0x01, 0x01));
		// 设置图表上刻度标签Y轴的颜色
		renderer.setYLabelsColor(0, Color.BLACK);
		// 设置图表上刻度标签X轴的颜
		renderer.setXLabelsColor(Color.BLACK);
		// 设置坐标轴颜色
		renderer.setAxesColor(Color.BLACK);
	}
	/** 体重图表的坐标范围与颜色设置 */
	private void setTizhongChartSettings(XYMultipleSeriesRenderer renderer) {
		// 添加图表的标题
		renderer.setChartTitle("");
		// 设置图表中X轴坐标的最小与最大值
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(5);
		// 设置图表中Y轴坐标的最小与最大值
		renderer.setYAxisMin(20);
		// Fixed 20 to 80 Y range for weight values.
		renderer.setYAxisMax(80);
		// 设置是否显示图表区域背景
		renderer.setApplyBackgroundColor(true);
		// 设置图表区域的背景颜色
		renderer.setBackgroundColor((0x00010101));
		// 设置图表内青边颜色
		renderer.setMarginsColor(Color.argb(0x00, 0x01, 0x01, 0x01));
		// 设置图表上刻度标签Y轴的颜色
		renderer.setYLabelsColor(0, Color.BLACK);
		// 设置图表上刻度标签X轴的颜
		renderer.setXLabelsColor(Color.BLACK);
		// 设置坐标轴颜色
		renderer.setAxesColor(Color.BLACK);
	}
	/** 四舍五入保留小数点后两位 */
	public double formatDoubleValue(String shuju) {
		// Empty or non-numeric text makes the BigDecimal constructor throw NumberFormatException,
		// which the chart loops catch to drop the record. For example "1.235" rounds half-up to
		// 1.24, and "4.8" stays 4.8.
		BigDecimal bd = new BigDecimal(shuju);
		BigDecimal bd1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return (bd1.doubleValue());
	}
	
	/** 统计 */
	public void onResume() {
		super.onResume();
		// Page statistics: each StatService.onResume here is paired with the StatService.onPause
		// call in onPause.
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
