/*
 * Holds the server handler addresses the app talks to, and sends POST requests and downloads to
 * them through two HTTP libraries. Many constants come in pairs: a plain name and a _YD name whose
 * value has the same path on a second host. Only post_zan picks between such a pair itself,
 * through its isCMCC flag; post_all and post_file take any address from the caller, and every
 * other method has one fixed address. Methods taking AjaxParams go through the shared FinalHttp
 * instance fh, and methods taking RequestParams go through the shared HttpUtils instance hu and
 * return its handler. Each method sets the timeout on its shared instance before sending, because
 * that setting stays on the instance between calls.
 */
package com.alvalor.client;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

/**
 * Used only through static members, so fh and hu are shared by every caller in the process.
 */
public class Client {

	private static final String TAG = "Client";

	/**
	 * Only post_cpw sends to this address.
	 */
	public static final String BASE_CPW =  "http://kids.school-a.example/ceping/index.aspx";
	
	/**
	 * Holds the same value as BASE_ASP_URL31, so post_per_tiezi and post_fbtiezi reach one handler
	 * through different libraries; editing one constant does not change the other.
	 */
	public static final String BASE_PER_TIEZI =  "http://h5.school-a.example/ashx/fmpd.ashx";

	/**
	 * Same value as BASE_ASP_URL31_YD.
	 */
	public static final String BASE_PER_TIEZI_YD = "http://api.carrier-b.example/jxtfamwebhtm5/ashx/fmpd.ashx";
	
	// 访问基础域名
	public static final String BASE_ASP_URL = "http://api.school-a.example/famapi/jxlltfamInterface.ashx";
		
	/**
	 * Same value as BASE_ASP_URL, kept as a separate constant.
	 */
	public static final String BASE_ASP_ISSHOW = "http://api.school-a.example/famapi/jxlltfamInterface.ashx";

	public static final String BASE_ASP_URL_YD = "http://api.carrier-b.example/famapi/jxlltfamInterface.ashx";

	/**
	 * Same value as BASE_ASP_URL_YD.
	 */
	public static final String BASE_ASP_ISSHOW_YD = "http://api.carrier-b.example/famapi/jxlltfamInterface.ashx";//移动
	
	public static final String BASE_ASP_URL_TBFMQ = "http://h5.school-a.example/ashx/Q_Chat.ashx";
	
	// 私聊接口
	public static final String BASE_ASP_URL_SL = "http://kids.school-a.example/yerftinfobk/ashx/Q_Chat_persional.ashx";
	
	// 访问头像域名
		public static final String BASE_ASP_URL_TBFMQ_IP = "http://kids.school-a.example/yerftinfobk/html/";

		//移动访问头像域名
		public static final String BASE_ASP_URL_TBFMQ_IP_YD = "http://web.carrier-b.example/yerftinfobk/html/";
		
	// 访问联网版基础域名
	public static final String BASE_ASP_URL22 = "http://api.school-a.example/hwapi/workservice.ashx";
	
	public static final String BASE_ASP_URL22_YD = "http://api.carrier-b.example/hwapi/workservice.ashx";
	/**
	 * 通讯录
	 */
	// 更新通讯录域名(联网版,移动版)
	public static final String BASE_ASP_URL25 = "http://files.school-a.example/jxtfile/jxtfamwebhtm5/";
	//移动
	public static final String BASE_ASP_URL25_YD = "http://files.carrier-b.example/jxtfile/jxtfamwebhtm5/";
	/**
	 * 班级动态
	 */
	// 班级动态域名
	public static final String BASE_ASP_URL26 = "http://web.school-a.example/classwebinfo/B_T_Photo_Album.ashx";
	//移动
	public static final String BASE_ASP_URL26_YD = "http://web.carrier-b.example/classwebinfo/B_T_Photo_Album.ashx";
	
	/**
	 * 个人动态
	 */
	// 个人动态域名
	public static final String BASE_ASP_URL27 = "http://web.school-a.example/classwebinfo/B_T_Photo_Album.ashx";

	/**
	 * Identical to BASE_ASP_URL26_YD, just as BASE_ASP_URL27 is identical to BASE_ASP_URL26.
	 */
	public static final String BASE_ASP_URL27_YD = "http://web.carrier-b.example/classwebinfo/B_T_Photo_Album.ashx";
	/**
	 * 校园风采
	 */
	// 校园风采域名
	public static final String BASE_ASP_URL29 = "http://web.school-a.example/classwebinfo/B_T_School_News.ashx";

	public static final String BASE_ASP_URL29_YD = "http://web.carrier-b.example/classwebinfo/B_T_School_News.ashx";//移动

	/**
	 * Target of post_fbtiezi, which always uses this plain address and never the _YD one below.
	 */
	public static final String BASE_ASP_URL31 = "http://h5.school-a.example/ashx/fmpd.ashx";
	public static final String BASE_ASP_URL31_YD = "http://api.carrier-b.example/jxtfamwebhtm5/ashx/fmpd.ashx";//移动

	public static final  String BASE_ASP_URL32 = "http://h5.school-a.example/ashx/familymobile.ashx";

	public static final  String BASE_ASP_URL32_YD = "http://api.carrier-b.example/jxtfamwebhtm5/ashx/familymobile.ashx";
	//移动
	public static final String BASE_ASP_URL33_YD = "http://api.carrier-b.example/famapi/familymobile.ashx";
	//联网
	public static final String BASE_ASP_URL33 = "http://api.school-a.example/famapi/familymobile.ashx";

	public static final String BASE_ASP_URL4 = "http://web.school-a.example/yerapi/info/A_youerJkzn.ashx";

	public static final String BASE_ASP_URL4_YD = "http://web.carrier-b.example/yerapi/info/A_youerJkzn.ashx";
	/**
	 * 爆炸新闻
	 */
	// 爆炸新闻域名
	public static final String BASE_ASP_URL_ZT = "http://web.school-a.example/yerapi/info/A_youerztdt.ashx";
	//移动
		public static final String BASE_ASP_URL_ZT_YD = "http://web.carrier-b.example/yerapi/info/A_youerztdt.ashx";
	/**
	 * 成长日志
	 */
	// 成长日志域名
	public static final String BASE_ASP_URL_CZRZ = "http://web.school-a.example/yerapi/info/A_youerGrowthlog.ashx";
	//移动
	public static final String BASE_ASP_URL_CZRZ_YD = "http://web.carrier-b.example/yerapi/info/A_youerGrowthlog.ashx";
	/**
	 * 班级动态
	 */
	// 班级动态域名
	public static final String BASE_ASP_URL_BJDT = "http://web.school-a.example/yerapi/info/A_youerbjdt.ashx";
	//移动
	public static final String BASE_ASP_URL_BJDT_YD = "http://web.carrier-b.example/yerapi/info/A_youerbjdt.ashx";
	/**
	 * 宝贝展示
	 */
	// 宝贝展示web接口
	public static final String BASE_ASP_URL_BBZP = "http://web.school-a.example/yerapi/info/A_youerbabyshow.ashx";
	//移动
	public static final String BASE_ASP_URL_BBZP_YD = "http://web.carrier-b.example/yerapi/info/A_youerbabyshow.ashx";
	/**
	 * 育儿百科
	 */
	// 育儿百科web接口
	public static final String BASE_ASP_URL_YOUER_TEST = "http://web.school-a.example/yerapi/info/youerbk.ashx";
	//移动
	public static final String BASE_ASP_URL_YOUER_TEST_YD = "http://web.carrier-b.example/yerapi/info/youerbk.ashx";
	/**
	 * 育儿说
	 */
	// 育儿说域名
	public static final String BASE_ASP_URL_YOUER_TEST_4 = "http://web.school-a.example/yerapi/info/youerbkjs.ashx";
	//移动
	public static final String BASE_ASP_URL_YOUER_TEST_4_YD = "http://web.carrier-b.example/yerapi/info/youerbkjs.ashx";
	/**
	 * 育儿百科 家长说
	 */
	// 育儿百科家长说域名
	public static final String BASE_ASP_URL_YOUER_TEST_2 = "http://web.school-a.example/yerapi/info/youerbkjz.ashx";
	//移动
	public static final String BASE_ASP_URL_YOUER_TEST_2_YD = "http://web.carrier-b.example/yerapi/info/youerbkjz.ashx";
	/**
	 * 育儿百科 育儿动态
	 */
	// 育儿百科育儿动态域名
	public static final String BASE_ASP_URL_YOUER_TEST_3 = "http://web.school-a.example/yerapi/info/youerdyn.ashx";
	//移动
	public static final String BASE_ASP_URL_YOUER_TEST_3_YD = "http://web.carrier-b.example/yerapi/info/youerdyn.ashx";
	/**
	 * 消息列表
	 */
	// 消息列表域名接口
	public static final String BASE_ASP_URL_XXLB = "http://web.school-a.example/yerapi/info/A_messagecenter.ashx";
	//移动
	public static final String BASE_ASP_URL_XXLB_YD = "http://web.carrier-b.example/yerapi/info/A_messagecenter.ashx";
	/**
	 * 更新数据的接口地址
	 */
	public static final String BASE_UPDATE =  "http://update.school-a.example:7080/JxlltTeaservice_comm.ashx";

	/**
	 * Ends with a slash, so it serves as a prefix that callers append a file name to.
	 */
	public static final String BASE_ASP_URL_NEW_AD_TEST = "http://media.school-a.example/Advertisement/";

	public static final String BASE_ASP_URL_NEW_TEST = "http://web.school-a.example/classwebinfo/classwebinfo.aspx";
	//移动
	public static final String BASE_ASP_URL_NEW_TEST_YD = "http://web.carrier-b.example/classwebinfo/classwebinfo.aspx";

	public static final String BASE_ASP_URL_PC_NEW = "http://web.school-a.example/classwebinfo/xxtthemedyn.ashx";

	public static final String BASE_ASP_URL_PC_NEW_YD = "http://web.carrier-b.example/classwebinfo/xxtthemedyn.ashx";

	/**
	 * 图片上传
	 */
	public static final  String BASE_ASP_URL_IP = "http://api.school-a.example/famapi/";
	
	/**
	 * Directory prefix like BASE_ASP_URL_IP; a relative path is appended to it.
	 */
	public static final  String BASE_ASP_URL_IP_YD = "http://api.carrier-b.example/famapi/";
	/**
	 * 点赞webApi
	 */
	public static final String BASE_ZAN_URL_YD = "http://api.carrier-b.example/famapi/fmpd.ashx";

	/**
	 * post_zan sends here when isCMCC is false. This is a different address from
	 * BASE_ASP_URL_FMPD, which post_fmpd and fmpd_post use.
	 */
	public static final String BASE_ZAN_URL = "http://api.school-a.example/famapi/fmpd.ashx";

	/**
	 * Same value as BASE_ASP_URL_NEW_PWD_GET; BASE_STRING_YD likewise equals
	 * BASE_ASP_URL_NEW_PWD_GET_Free.
	 */
	public static final String BASE_STRING = "http://api.school-a.example/famapi/JxlltTeaservice.ashx";

	public static final String BASE_STRING_YD = "http://api.carrier-b.example/famapi/JxlltTeaservice.ashx";//移动

	public static final String BASE_ASP_URL11 = "http://web.school-a.example/classwebinfo/info20140620.ashx";
	
	public static final String BASE_ASP_URL11_YD = "http://web.carrier-b.example/classwebinfo/info20140620.ashx";
	
	public static final String BASE_ASP_MAIN_MODEL =  "http://web.school-a.example/classwebinfo/B_Maininterface.ashx"; 
	
	public static final String BASE_ASP_THEME_DYNAMIC = "http://web.school-a.example/classwebinfo/B_xxtthemedyn.ashx";

	/**
	 * Used by both error_userInfo and post_title_send, the only methods that use the shorter 20000
	 * timeout.
	 */
	public static final String BASE_PHP_URL_USERINFO = "http://www.school-a.example/wq_api/mywq.php";
	
	//主模块拉取接口
	public static final String BASE_ASP_NEW_MAIN_MODEL =  "http://web.school-a.example/classwebinfo/MainModules.ashx"; 

	/**
	 * 获取评论的接口
	 */
	public static final String REPLY_API_FREE = "http://web.carrier-b.example/classwebinfo/C_xxtthemedyn.ashx";
	
	/**
	 * Pairs with REPLY_API_FREE: the same path on the other host.
	 */
	public static final String REPLY_API_NOT_FREE = "http://web.school-a.example/classwebinfo/C_xxtthemedyn.ashx";
	

	/**
	 * 获取主题动态的接口  --免流量接口
	 */	
	public static final String BASE_ASP_THEME_DYNAMIC_FREE = "http://web.carrier-b.example/classwebinfo/B_xxtthemedyn.ashx";
	
	/**
	 * Same value as BASE_ASP_THEME_DYNAMIC_FREE.
	 */
	public static final String BASE_ASP_URL_MAINTHEME_YD ="http://web.carrier-b.example/classwebinfo/B_xxtthemedyn.ashx";
	
	/**
	 * Same value as BASE_ASP_THEME_DYNAMIC.
	 */
	public static final String BASE_ASP_URL_MAINTHEME = "http://web.school-a.example/classwebinfo/B_xxtthemedyn.ashx";
	
	/**
	 * Image directory prefix; BASE_ASP_URL_FMPD_IMAGE below is its counterpart on the other host.
	 */
	public static final String BASE_ASP_URL_FMPD_IMAGE_YD = "http://web.carrier-b.example/yerftinfobk/html/images/fmpdimg/";
	
	public static final String BASE_ASP_URL_FMPD_IMAGE = "http://kids.school-a.example/yerftinfobk/html/images/fmpdimg/";
	
	/**
	 * Shared target of post_fmpd (through hu) and fmpd_post (through fh).
	 */
	public static final String BASE_ASP_URL_FMPD = "http://kids.school-a.example/yerftinfobk/ashx/fmpd.ashx";
	
	public static final String B_STRING = "http://api.carrier-b.example:9066/jxtfamwebhtm5/html/images/fmpdimg/";
	
	public static final String BASE_ASP_URL_NEW_PWD_GET = "http://api.school-a.example/famapi/JxlltTeaservice.ashx";
	
	public static final String BASE_ASP_URL_NEW_PWD_GET_Free = "http://api.carrier-b.example/famapi/JxlltTeaservice.ashx";
	
	/**
	 * 相片上传
	 */
	public static final String BASE_ASHX_URL_SERVERIMAGE = "http://img.school-a.example/info/Handler1.ashx";
	
	/**
	 * 政策法规的接口地址
	 */
	public static final String BASE_ASP_URL_ZCFG = "http://203.0.113.10:2019/BhwxArt.ashx";
	
	/**
	 * Single HttpUtils behind every RequestParams method. Its timeout is process-wide state, which
	 * is why each of those methods calls configTimeout before send.
	 */
	private static HttpUtils hu = new HttpUtils();
	
	/**
	 * Single FinalHttp behind every AjaxParams method and download. Its timeout persists between
	 * calls in the same way as hu's.
	 */
	private static FinalHttp fh = new FinalHttp();
	
	/**
	 * 测评网
	 * @param context
	 * @param rp
	 * @param arc
	 */
	public static void post_cpw(final Context context, AjaxParams rp, AjaxCallBack<?> arc) {
		// Writes the full parameter string at info level under the "test" tag; rp.toString()
		// throws NullPointerException if rp is null.
		Log.i("test","params="+rp.toString());
		// 50000 ms is 50 s. The value is set again on every call because a preceding
		// error_userInfo leaves fh at 20000.
		fh.configTimeout(50000);
		// The call is asynchronous: it returns at once, and the outcome arrives later through
		// arc's callbacks.
		fh.post(BASE_CPW, rp, arc);
	}

	/**
	 * 家园新增个人文章
	 * @param context
	 * @param rp
	 * @param arc
	 */
	public static void post_per_tiezi(final Context context, AjaxParams rp, AjaxCallBack<?> arc) {
		Log.i("test","params="+rp.toString());
		fh.configTimeout(50000);
		// Same handler address as post_fbtiezi, but sent through fh and with nothing returned to
		// the caller.
		fh.post(Client.BASE_PER_TIEZI, rp, arc);
	}
	/**
	 * 赞一个
	 * @param context
	 * @param rp
	 * @param arc
	 */
	public static void post_zan(final Context context, AjaxParams rp, AjaxCallBack<?> arc, boolean isCMCC) {
		Log.i("test","params="+rp.toString());
		fh.configTimeout(50000);
		// Example: with isCMCC true the request goes to BASE_ZAN_URL_YD, and with false it goes to
		// BASE_ZAN_URL. Both addresses end in the same handler path but sit on different hosts.
		if (isCMCC) {
			fh.post(Client.BASE_ZAN_URL_YD, rp, arc);
		}else {
			fh.post(Client.BASE_ZAN_URL, rp, arc);
		}
	}
	
	/**
	 * 政策法规
	 * @param context
	 * @param rp
	 * @param arc
	 */
	public static void post_zcfg(final Context context, AjaxParams rp, AjaxCallBack<?> arc) {
		Log.i("test","params="+rp.toString());
		fh.configTimeout(50000);
		fh.post(Client.BASE_ASP_URL_ZCFG, rp, arc);
	}
	/**家园新增个人文章接口*/
	public static com.lidroid.xutils.http.HttpHandler<Object> post_fbtiezi(final Context context, RequestParams rp, RequestCallBack<Object> rcb) {
		Log.i("test", "params=" + rp.toString());
		hu.configTimeout(50000);
		// Returns the handler from hu.send so the caller can keep track of this request.
		return hu.send(HttpRequest.HttpMethod.POST, BASE_ASP_URL31, rp, rcb);
	}
	/**班级动态*/
	public static com.lidroid.xutils.http.HttpHandler<Object> post_bjdt(final Context context, RequestParams rp, RequestCallBack<Object> rcb) {
		Log.i("test", "params=" + rp.toString());
		hu.configTimeout(50000);
		// Sends to BASE_ASP_URL_PC_NEW on the first host; no _YD variant is chosen here.
		return hu.send(HttpRequest.HttpMethod.POST, Client.BASE_ASP_URL_PC_NEW, rp, rcb);
	}
	/**赞*/
	public static com.lidroid.xutils.http.HttpHandler<Object> post_fmpd(final Context context, RequestParams rp, RequestCallBack<Object> rcb) {
		Log.i("test", "params=" + rp.toString());
		hu.configTimeout(50000);
		// Same endpoint as fmpd_post, which sends through fh instead and returns nothing.
		return hu.send(HttpRequest.HttpMethod.POST, Client.BASE_ASP_URL_FMPD, rp, rcb);
	}
	/**育儿百科*/
	public static com.lidroid.xutils.http.HttpHandler<Object> post_youer_hu(final Context context, RequestParams rp, RequestCallBack<Object> rcb) {
		// Unlike most senders here, it logs nothing before sending.
		hu.configTimeout(50000);
		return hu.send(HttpRequest.HttpMethod.POST, Client.BASE_ASP_URL_YOUER_TEST, rp, rcb);
	}
	/**途邦分明区*/
	public static com.lidroid.xutils.http.HttpHandler<Object> tbfmq_post(final Context context, RequestParams rp, RequestCallBack<Object> rcb) {
		// Overloaded with the AjaxParams tbfmq_post below; Java picks this one for RequestParams
		// arguments, and only this one returns a handler.
		hu.configTimeout(50000);
		return hu.send(HttpRequest.HttpMethod.POST, Client.BASE_ASP_URL_TBFMQ, rp, rcb);
	}
	
	/**私聊*/
	public static com.lidroid.xutils.http.HttpHandler<Object> sl_post(final Context context, RequestParams rp, RequestCallBack<Object> rcb) {
		// Overloaded with the AjaxParams sl_post below, chosen by parameter type; both post to
		// BASE_ASP_URL_SL.
		hu.configTimeout(50000);
		return hu.send(HttpRequest.HttpMethod.POST, Client.BASE_ASP_URL_SL, rp, rcb);
	}
	/**途邦分明区*/
	public static void tbfmq_post(final Context context, AjaxParams rp, AjaxCallBack<?> arc) {
		// Concatenating rp directly logs "params=null" for a null rp instead of throwing, unlike
		// the rp.toString() calls elsewhere.
		Log.i("test","params="+rp);
		fh.configTimeout(50000);
		fh.post(Client.BASE_ASP_URL_TBFMQ, rp, arc);
	}
	/**私聊*/
	public static void sl_post(final Context context, AjaxParams rp, AjaxCallBack<?> arc) {
		Log.i("test","params="+rp.toString());
		fh.configTimeout(50000);
		fh.post(Client.BASE_ASP_URL_SL, rp, arc);
	}
	/**赞*/
	public static void fmpd_post(final Context context, AjaxParams rp, AjaxCallBack<?> arc) {
		Log.i("test","params="+rp.toString());
		fh.configTimeout(50000);
		fh.post(Client.BASE_ASP_URL_FMPD, rp, arc);
	}
	/** 为了获取头像而重新获取*/
	public static void error_userInfo(final Context context, AjaxParams rp, AjaxCallBack<?> arc) {
		// 20000 ms is 20 s, shorter than the 50 s used by the other fh methods. The next fh method
		// resets the timeout to its own value.
		fh.configTimeout(20000);
		// Posts to the same endpoint as post_title_send, but through fh and without logging.
		fh.post(Client.BASE_PHP_URL_USERINFO, rp, arc);
	}
	/**上传标题到服务器*/
	public static com.lidroid.xutils.http.HttpHandler<Object> post_title_send(final Context context, RequestParams rp, RequestCallBack<Object> rcb) {
		Log.i("test", "params=" + rp.toString());
		// 20 s timeout on hu; the next hu method sets it back to 50000.
		hu.configTimeout(20000);
		return hu.send(HttpRequest.HttpMethod.POST, Client.BASE_PHP_URL_USERINFO, rp, rcb);
	}
	
	/**
	 * 上传图片到服务器
	 * @param context
	 * @param rp
	 * @param rcb
	 */
	public static com.lidroid.xutils.http.HttpHandler<Object>  post_image_send(final Context context, RequestParams rp, RequestCallBack<Object> rcb) {
		Log.i("test", "params=" + rp.toString());
		hu.configTimeout(20000);
		// Sends the upload to the dedicated image handler on its own host.
		return hu.send(HttpRequest.HttpMethod.POST, Client.BASE_ASHX_URL_SERVERIMAGE, rp, rcb);
	}
	/** 公用 */
	public static void post_all(String url, final Context context, AjaxParams rp, AjaxCallBack<?> arc) {
		Log.i("test","params="+rp.toString());
		// The caller supplies url, so this method can reach any constant above, including the _YD
		// ones that no fixed-address method uses.
		fh.configTimeout(50000);
		fh.post(url, rp, arc);
	}
	/** 公用 */
	public static com.lidroid.xutils.http.HttpHandler<Object> post_file(String url, final Context context, RequestParams rp, RequestCallBack<Object> rcb) {
		hu.configTimeout(50000);
		// The RequestParams counterpart of post_all: the URL is caller-chosen, nothing is logged,
		// and the handler is returned.
		return hu.send(HttpRequest.HttpMethod.POST, url, rp, rcb);
	}
	public static HttpHandler<File> download(final Context context, String url, String target,AjaxCallBack<File> callBack){
		// Logs only the fixed word "download", not the url or target.
		Log.i("test","download");
		fh.configTimeout(50000);
		// fh.download saves the response to the local path target and passes the resulting File to
		// callBack. The returned handler refers to the running download.
		return fh.download(url, target, callBack);
	}
}
