package com.alvalor.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/*
 * Request methods that build parameter sets and post them to the school
 * servers. The boolean flag of each request picks the CMCC server set.
 */
@SuppressLint("NewApi")
public class Api {
	public RequestCallBack rFileCallBack;
	public Context mContext;

	public AjaxCallBack<?> handler = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			Log.i("success", t);
			mCallBack.onSuccess(t);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			mCallBack.onFailure(t.getMessage());
		}
	};


	
	public void submitPersonCenterPL(String userid, String msgid,
			String content, boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_CLASS_DYN_REP");
		params.put("userid", desEncode(userid));
		params.put("msgid", msgid);
		params.put("content", content);
		params.put("ip", "");
		params.put("guid", "");
		params.put("token", "YOUR_API_TOKEN");

		
		if (tag) {

			Client.post_all("http://mobile1.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/classwebinfo/info20140620.ashx", mContext, params,
					handler);
		}
	}

	public void submitText(String userid, String msgid, String content, String reptouserid,String repmsgid,String areaid,boolean tag) {
		AjaxParams params = new AjaxParams();
		

		params.put("method", "C_PT_CLASS_DYN_REP");
		params.put("userid", desEncode(userid));
		params.put("reptouserid", reptouserid);
		params.put("areaid", areaid);
		params.put("repmsgid", repmsgid);
		params.put("content", content);
		params.put("msgid", msgid);
		if (tag) {
			Client.post_all("http://mobile1.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		}
	}
	

	public void submitText1(String userid,String msgid, String content, String reptouserid,String repmsgid,String areaid,boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "C_PT_CLASS_DYN_REP");
		params.put("userid", desEncode(userid));
		params.put("reptouserid", reptouserid);
		params.put("areaid", areaid);
		params.put("repmsgid", repmsgid);
		params.put("content", content);
		params.put("msgid", msgid);
		if (tag) {
			Client.post_all("http://mobile1.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		}
	}


	public void getPersonCenterPL(String userid, String msgid, boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "T_SC_CLASS_DYN");
		params.put("userid", desEncode(userid));
		params.put("flag", "4");
		params.put("guid", msgid);
		params.put("token", "YOUR_API_TOKEN");
		if (tag) {
			Client.post_all("http://mobile1.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/classwebinfo/info20140620.ashx", mContext, params,
					handler);
		}
	}

	public void getPL(String themeid,String guid ,String userid, int pageSize,
			int page,boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "A_T_GET_THEMEDYN_BYTHEMEID");
		params.put("themeid", themeid);
		params.put("flag", "1");
		params.put("guid", guid);
		params.put("userid", desEncode(userid));
		params.put("PageSize", String.valueOf(pageSize));
		params.put("CurrentPage", String.valueOf(page));
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		}
	}

	public void deletePL(String Plmsgid,String Dtmsgid,String Userid,String areaid,boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "A_PT_DELETE_THEME_DYN_Rep");
		params.put("Plmsgid", Plmsgid);
		params.put("Dtmsgid", Dtmsgid);
		params.put("Userid", desEncode(Userid));
		params.put("areaid", areaid);
		
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		}
	}

	public void delPinglun(String userid, String plmsgid,String dtmsgid,String areaid,boolean tag) {
		AjaxParams params = new AjaxParams();
	

		params.put("method", "A_PT_DELETE_THEME_DYN_Rep");
		params.put("userid", desEncode(userid));
		params.put("plmsgid", plmsgid);
		params.put("dtmsgid", dtmsgid);
		params.put("areaid", areaid);
		
		
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/A_youerbjdt.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/A_youerbjdt.ashx", mContext, params, handler);
		}
	}

	public void getType(String userid, boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_AKL_TYPE");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		}
	}

	public void askForLeave(String userid, String classid, String schid,
			String qjsj, String ksjcid, String jsjcid, String qjsy,
			String qjsytitle, boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_AKL_INFO");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("classid", classid);
		params.put("schid", schid);
		params.put("date", qjsj);
		params.put("gotype", ksjcid);
		params.put("letype", jsjcid);
		params.put("remark", qjsy);
		params.put("remark2", qjsytitle);
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		}
	}

	public void getLeaveDays(String areaid, String schid, String classid,
			String stuid, String qjbegin, String qjend, boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "stukqqj_stusel");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("classid", classid);
		params.put("studentid", stuid);
		params.put("qjbegindate", qjbegin);
		params.put("qjenddate", qjend);
		if (tag) {
			Client.post_all("http://mobile.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://mainapi.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}

	public void getHDZT(String userid, String classid, String schid,
			String pageno, String pagesize, String type, boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_HISTHEME");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("classid", classid);
		params.put("schid", schid);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		params.put("type", type);
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		}
	}

	public void getClassDynList(String userid, String themeid, String guid,
			String flag, String pageNum, String pageIndex, boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_THEMEDYN_BYTHEMEID");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("themeid", themeid);
		params.put("guid", guid);
		params.put("flag", flag);
		params.put("PageSize", pageNum);
		params.put("CurrentPage", pageIndex);
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerdyn.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerdyn.ashx", mContext, params, handler);
		}
	}

	public void sendClassDynList(String userid, String themeid, String schid,
			String classid, String recvname, String content,
			ArrayList<String> list, boolean tag) {

		RequestParams params = new RequestParams();

		params.addBodyParameter("method", "PT_QZT_THEME_DYN");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("guid", "");
		params.addBodyParameter("themeid", themeid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("recvid", classid);
		params.addBodyParameter("recvname", recvname);
		params.addBodyParameter("content", content);
		params.addBodyParameter("ip", "");
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null && list.get(i).length() > 0) {
				File picture = new File(list.get(i));
				try {
					params.addBodyParameter("file" + i, picture);
				} catch (Exception e) {
				}
			}
		}
		if (tag) {
			Client.post_file("http://mobile1.example/yerapi/info/youerdyn.ashx", mContext, params,
					rFileCallBack);
		} else {
			Client.post_file("http://main.example/yerapi/info/youerdyn.ashx", mContext, params,
					rFileCallBack);
		}
	}

	public void sendClassDynPSList(String userid, String themeid, String schid,
			String classid, String recvname, String content,
			ArrayList<String> list, String soundPath, boolean tag) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "PT_QZT_THEME_DYNPS");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("guid", "");
		params.addBodyParameter("themeid", themeid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("recvid", classid);
		params.addBodyParameter("recvname", recvname);
		params.addBodyParameter("content", content);
		params.addBodyParameter("ip", "");
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null && list.get(i).length() > 0) {
				File picture = new File(list.get(i));
				try {
					params.addBodyParameter("file" + i, picture);
				} catch (Exception e) {
				}
			}
		}
		if (soundPath != null && !soundPath.isEmpty()) {
			File sound = new File(soundPath);
			params.addBodyParameter("sound", sound);
		}
		if (tag) {
			Client.post_file("http://mobile1.example/yerapi/info/youerdyn.ashx", mContext, params,
					rFileCallBack);
		} else {
			Client.post_file("http://main.example/yerapi/info/youerdyn.ashx", mContext, params,
					rFileCallBack);
		}
	}

	public void sendClassDynPSList2(String userid, String themeid, String schid,
			String classid, String recvname, String content,
			ArrayList<String> list, String soundPath, boolean tag) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "A_PT_QZT_ThemDt_FB");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("themeid", themeid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("recvid", classid);
		params.addBodyParameter("recvname", recvname);
		params.addBodyParameter("content", content);
		params.addBodyParameter("ip", "123");
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null && list.get(i).length() > 0) {
				File picture = new File(list.get(i));
				try {
					params.addBodyParameter("file" + i, picture);
				} catch (Exception e) {
				}
			}
		}
		if (soundPath != null && !soundPath.isEmpty()) {
			File sound = new File(soundPath);
			params.addBodyParameter("sound", sound);
		}
		if (tag) {
			Client.post_file("http://mobile1.example/yerapi/info/A_youerztdt.ashx", mContext, params,
					rFileCallBack);
		} else {
			Client.post_file("http://main.example/yerapi/info/A_youerztdt.ashx", mContext, params,
					rFileCallBack);
		}
	}

	public void sendztList(String userid, String title, String schid,
			String classid, String date, String enddate, String content,
			ArrayList<String> list) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "PT_QZT_THEME_DYNPS");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("title", title);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("classid", classid);
		params.addBodyParameter("date", date);
		params.addBodyParameter("enddate", enddate);
		params.addBodyParameter("content", content);
		params.addBodyParameter("ip", "");

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null && list.get(i).length() > 0) {
				File picture = new File(list.get(i));
				try {
					params.addBodyParameter("file" + i, picture);
				} catch (Exception e) {
				}
			}
		}
		Client.post_bjdt(mContext, params, rFileCallBack);

	}

	public void getZTPGList(String userid, String themeid, String flag,
			String pageno, String pagesize, boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_PG_ITEM_SEL_STUID");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("themeid", themeid);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		params.put("stuid", userid);
		params.put("flag", flag);
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjs.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjs.ashx", mContext, params, handler);
		}
	}

	public void submitParremark(String userid, String themeid, String parremark,
			boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_THEMEREMARK_INFO");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("themeid", themeid);
		params.put("parremark", parremark);
		params.put("tecremark", "");
		params.put("type", "0");
		params.put("stuid", userid);
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		}
	}

	public void submitPG(String userid, String pgchildid, String stulevel,
			boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_PG_INFO");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("pgchildid", pgchildid);
		params.put("tecid", "");
		params.put("stuid", userid);
		params.put("tecpglevel", "");
		params.put("stupglevel", stulevel);
		params.put("jxtcode", desEncode(userid));
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		}
	}
	

	
	public void share(String userid, String msgid, String classid,
			boolean tag) {
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_LOG_SHARE");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("msgid", msgid);
		params.put("classid", classid);
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		}
	}


	public void sendTBFMQWoldChat(String userid, String classid, String schid,
			String content) {
		AjaxParams params = new AjaxParams();

		params.put("request_method", "chat_add");
		params.put("Classid", classid);
		params.put("Schid", schid);
		params.put("Studentid", userid);
		params.put("content", content);

		Client.tbfmq_post(mContext, params, handler);
	}

	public void tTos(String areaid, String schid, String c_id,
			boolean isCMCC) {
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "chatttos_selbyid");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("c_id", c_id);
		params.put("token", "123456");
		if (isCMCC) {
			Client.post_all("http://mobile.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://mainapi.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
		}
	}

	public void sTos(String areaid, String schid, String c_id,
			boolean isCMCC) {
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "chatstos_selbyid");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("c_id", c_id);
		params.put("token", "123456");
		if (isCMCC) {
			Client.post_all("http://mobile.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://mainapi.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}

	public void sendSLWoldChat(String areaid, String schid, String sendid,
			String receid, String content, String contenttype,
			boolean isCMCC) {
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "chatstos_add");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("sendid", desEncode(sendid));
		params.put("receid", receid);
		params.put("content", content);
		params.put("contenttype", contenttype);
		params.put("source", "android");
		params.put("token", "token");
		if (isCMCC) {
			Client.post_all("http://mobile.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://mainapi.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}

	public void sendSLTeaWoldChat(String areaid, String schid, String sendid,
			String receid, String content, String contenttype,
			boolean isCMCC) {
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "chatttos_add");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("sendid", desEncode(sendid));
		params.put("receid", receid);
		params.put("content", content);
		params.put("contenttype", contenttype);
		params.put("source", "android");
		params.put("token", "token");
		if (isCMCC) {
			Client.post_all("http://mobile.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://mainapi.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
		}
	}


	
	public void getTBFMQChatList(String userid, String classid,
			String schid, String msgtype, String chatdate) {
		AjaxParams params = new AjaxParams();
		params.put("request_method", "chat_sel");
		params.put("classid", classid);
		params.put("Schid", schid);
		params.put("Studentid", userid);
		params.put("Type", msgtype);
		params.put("c_id", chatdate);

		Client.tbfmq_post(mContext, params, handler);
	}


	public void getSLChatList(String areaid, String schid, String sendid,
			String receid, String msgtype, String chatdate, boolean isCMCC)
	{
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "chatstos_sel");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("sendid", desEncode(sendid));
		params.put("receid", receid);
		params.put("c_type", msgtype);
		params.put("c_id", chatdate);
		params.put("token", "token");
		if (isCMCC) {
			Client.post_all("http://mobile.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://mainapi.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}



}
