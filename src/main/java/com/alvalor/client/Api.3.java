package com.alvalor.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

@SuppressLint("NewApi") public class Api {
    public Context mContext;
    public AjaxCallBack<?> handler = new AjaxCallBack<String>() {
        @Override
        public void onSuccess(String strResult) {
            Log.i("success",strResult);
            mCallBack.onSuccess(strResult);
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            mCallBack.onFailure(t.getMessage());
        }
    };

    public void question(String applycode,String id,String protype,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("requestmethod_opera", "fun_problem_applist");
        params.put("applycode", applycode);
        params.put("id", id);
        params.put("protype", protype);

        if(isCMCC) {
        	Client.post_all("http://svc-one.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
        }else {
        	Client.post_all("http://svc-three.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
        }
    }

    /**
     * 宝宝作品
     * 
     * @param schid
     *            学校id
     * @param recvid
     *            班级id
     * @param userid
     *            家长id
     * @param PageSize
     *            条目数
     * @param CurrentPage
     *            当前页数
     */
    public void personProduce(String schid, String recvid, String userid,
            int PageSize, int CurrentPage,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "A_T_GET_BabyShow_LIST_ByJxtCode");
        params.put("schid", schid);
        params.put("recvid", recvid);
        params.put("userid", desEncode(userid));
        params.put("PageSize", String.valueOf(PageSize));
        params.put("CurrentPage", String.valueOf(CurrentPage));

        if(isCMCC) {
        	Client.post_all(
                    "http://svc-two.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all(
                    "http://svc-four.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 获取个人动态列表
     * 
     * @param userid
     *            用户id
     * @param schid
     *            学校id
     * @param recvid
     *            班级id
     * @param areaid
     *            所在区域id
     * @param pageSize
     *            条目数
     * @param currentPage
     *            当前页数
     */
    public void getPeopleDTList(String userid, String schid, String recvid,
            String areaid, String pageSize, String currentPage,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "A_T_GET_QZT_PersonalCenter_BYJxtcode");
        params.put("userid", desEncode(userid));
        params.put("schid", schid);
        params.put("recvid", recvid);
        params.put("flag", "0");
        params.put("areaid", areaid);
        params.put("PageSize", pageSize);
        params.put("CurrentPage", currentPage);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 个人作品圈 分享到班级动态和成长日志
     * 
     * @param userid
     *            用户id
     * @param msgid
     *            作品id
     * @param recvid
     *            班级id
     * @param flag
     *            0 代表分享到班级动态
     */
    public void BBZPshareToCZRZ(String userid, String msgid, String recvid,
            String flag,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_QZT_Bjdt_SHARE_ToGrowth_log");
        params.put("userid", desEncode(userid));
        params.put("msgid", msgid);
        params.put("recvid", recvid);
        params.put("flag", flag);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 个人中心 分享到宝宝作品
     * 
     * @param userid
     *            用户id
     * @param msgid
     *            班级动态id
     * @param recvid
     *            班级id
     * @param flag
     *            0 代表分享到宝宝作品
     */
    public void shareToBBZP(String userid, String msgid, String recvid,
            String flag,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_QZT_Bjdt_SHARE_ToBabyShow");
        params.put("userid", desEncode(userid));
        params.put("msgid", msgid);
        params.put("recvid", recvid);
        params.put("flag", flag);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/yerapi/info/A_youerbjdt.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/yerapi/info/A_youerbjdt.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 班级作品列表
     * 
     * @param schid
     *            学校id
     * @param recvid
     *            班级id
     * @param userid
     *            用户id
     * @param PageSize
     *            条目数
     * @param CurrentPage
     *            当前页数
     */
    public void classProduce(String schid, String recvid, String userid,
            int PageSize, int CurrentPage,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "A_T_GET_BabyShow_LIST_ByClassid");
        params.put("schid", schid);
        params.put("recvid", recvid);
        params.put("userid", desEncode(userid));
        params.put("PageSize", String.valueOf(PageSize));
        params.put("CurrentPage", String.valueOf(CurrentPage));
        if(isCMCC) {
        	Client.post_all(
                    "http://svc-two.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all(
                    "http://svc-four.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 学校作品列表
     * 
     * @param schid
     *            学校id
     * @param recvid
     *            班级id
     * @param userid
     *            用户id
     * @param PageSize
     *            条目数
     * @param CurrentPage
     *            当前页数
     */
    public void schoolProduce(String schid, String recvid, String userid,
            int PageSize, int CurrentPage,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "A_T_GET_BabyShow_LIST_BySchid");
        params.put("schid", schid);
        params.put("recvid", recvid);
        params.put("userid", desEncode(userid));
        params.put("PageSize", String.valueOf(PageSize));
        params.put("CurrentPage", String.valueOf(CurrentPage));
        if(isCMCC) {
        	Client.post_all(
                    "http://svc-two.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all(
                    "http://svc-four.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 点赞
     * 
     * @param msgid
     *            班级动态id
     * @param recvid
     *            班级id
     * @param userid
     *            家长id
     */
    public void addSupport(String msgid, String recvid, String userid,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_ZanOrShare_Click");
        params.put("msgid", msgid);
        params.put("recvid", recvid);
        params.put("userid", desEncode(userid));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/yerapi/info/A_youerbjdt.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/yerapi/info/A_youerbjdt.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 取消赞
     * 
     * @param msgid
     *            班级动态id
     * @param recvid
     *            班级id
     * @param userid
     *            家长id
     */
    public void cancleSupport(String msgid, String recvid, String userid,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_ZanOrShare_Cancel");
        params.put("msgid", msgid);
        params.put("recvid", recvid);
        params.put("userid", desEncode(userid));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/yerapi/info/A_youerbjdt.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/yerapi/info/A_youerbjdt.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 删除宝宝作品
     * 
     * @param msgid
     *            作品id
     * @param userid
     *            家长id
     */
    public void deleteZp(String msgid, String userid,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_DELETE_BabyShow");
        params.put("msgid", msgid);
        params.put("userid", desEncode(userid));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 删除个人中心动态
     * 
     * @param areaid
     *            区域id
     * @param msgid
     *            动态id
     * @param userid
     *            家长id
     */
    public void deletePersonDyn(String areaid, String msgid, String userid,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "PT_DELETE_THEME_DYN");
        params.put("areaid", areaid);
        params.put("msgid", msgid);
        params.put("userid", desEncode(userid));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 获取学校新闻标题列表
     * 
     * @param username
     */
    public void getNewsTitleList(String username,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "T_SCHOOL_NEWS_LISTE");
        params.put("userid", desEncode(username));
        params.put("token", "YOUR_API_TOKEN");
        params.put("guid", "");
        params.put("title", "");
        params.put("flag", "0");
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/classwebinfo.aspx",
                    mContext, params, handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/classwebinfo.aspx",
                    mContext, params, handler);
        }
    }

    /**
     * 提交图片
     * 
     * @param username
     *            用户名
     * @param clsid
     *            班级id
     * @param schid
     *            学校id
     * @param remark
     *            备注
     * @param filename
     *            文件名
     * @param filepath
     *            图片路径
     */
    public void submitPicture(String username, String clsid, String schid,
            String remark, String filename, String filepath,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "PT_CLASS_ALBUM");
        params.put("userid", desEncode(username));// 必传
        params.put("token", "YOUR_API_TOKEN");// 必传
        params.put("guid", "");// 必传
        params.put("owner", clsid);// 必传
        params.put("schid", schid);
        params.put("showimg", "");
        params.put("remark", remark);
        params.put("filename", filename);
        File picture = new File(filepath);
        try {
            params.put("file", picture);
        } catch (FileNotFoundException e) {
            // 文件不存在时不附带图片，照常提交
        }
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/info20140620.ashx",
                    mContext, params, handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/info20140620.ashx",
                    mContext, params, handler);
        }
    }

    /**
     * 获取密码
     * 
     * @param username
     *            用户名
     */
    public void getPW(String username,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("requestmethod_opera", "famuser_checkcodeadd");
        params.put("mobile", desEncode(username));
        if(isCMCC) {
        	Client.post_all("http://svc-one.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-three.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }
    }
    /**
     * 获取密码
     * 
     * @param username
     *            用户名
     */
    public void getPW_New(String username,String source,String userType,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("requestmethod_opera", "fun_user_pwdget");
        params.put("mobile", desEncode(username));
        params.put("source", source);
        params.put("userType", userType);
        if(isCMCC) {
        	Client.post_all("http://svc-three.example/famapi/JxlltTeaservice.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-one.example/famapi/JxlltTeaservice.ashx", mContext, params,
                    handler);
        }
    }
    /**
     * 获取通知公告列表
     * 
     * @param username
     *            用户名
     */
    public void getNotice(String username, String studentid, String areaid,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("requestmethod_opera", "fam_notice");
        params.put("mobile", desEncode(username));
        params.put("studentid", studentid);
        params.put("areaid", areaid);
        if(isCMCC) {
        	Client.post_all("http://svc-one.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-three.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 点餐
     * 
     * @param username
     *            用户名
     */
    public void wantToPay(String username, String studentid, String areaid,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("requestmethod_opera", "fam_mobile_orderdg");
        params.put("mobile", desEncode(username));
        params.put("studentid", studentid);
        params.put("areaid", areaid);
        if(isCMCC) {
        	Client.post_all("http://svc-one.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-three.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 获取支付时间
     * 
     * @param username
     *            用户名
     */
    public void getPayTime(String username,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("requestmethod_opera", "fam_mobile_ordersel");
        params.put("mobile", desEncode(username));
        if(isCMCC) {
        	Client.post_all("http://svc-one.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-three.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 获取班级动态列表
     * 
     * @param username
     *            用户名
     */
    public void getClassDynList(String username, String guid, String flag,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "T_SC_CLASS_DYN");
        params.put("userid", desEncode(username));
        params.put("token", "YOUR_API_TOKEN");
        params.put("guid", guid);
        params.put("flag", flag);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/classwebinfo.aspx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/classwebinfo.aspx", mContext, params,
                    handler);
        }
        
        
    }

    /**
     * 班级新版动态列表查询
     * 
     * @param username
     * @param areaid
     * @param themeid
     * @param guid
     * @param PageSize
     * @param CurrentPage
     */
    public void getClassDynList1(String username, String areaid,
            String themeid, String guid, int PageSize, int CurrentPage,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "T_GET_THEMEDYN_BYTHEMEID");
        params.put("userid", desEncode(username));
        params.put("areaid", areaid);
        params.put("themeid", themeid);
        params.put("guid", guid);
        params.put("flag", "0");
        params.put("PageSize", String.valueOf(PageSize));
        params.put("CurrentPage", String.valueOf(CurrentPage));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 论坛列表展示
     * 
     * @param username
     * @param guid
     * @param schid
     * @param areaid
     * @param classid
     * @param PageSize
     * @param CurrentPage
     */
    public void getMessageInformation(String username, String guid,
            String schid, String areaid, String classid, int PageSize,
            int CurrentPage,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "C_GET_THEMEDYN_BYTHEMEID");
        params.put("guid", guid);
        params.put("userid", desEncode(username));
        params.put("schid", schid);
        params.put("classid", classid);
        params.put("flag", "2");
        params.put("areaid", areaid);
        params.put("PageSize", String.valueOf(PageSize));
        params.put("CurrentPage", String.valueOf(CurrentPage));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 加载论坛数据 param classid 班级id param schid 学校id param guid 老师id param userid
     * 家长id param themeid 活动id
     * */
    public void getClassDynamic(String userid, String areaid, String schid,
            String classid, String guid, int PageSize, int CurrentPage,
            String themeid,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "C_GET_THEMEDYN_BYTHEMEID");
        params.put("userid", desEncode(userid));
        params.put("areaid", areaid);
        params.put("schid", schid);
        params.put("classid", classid);
        params.put("guid", guid);
        params.put("PageSize", String.valueOf(PageSize));
        params.put("CurrentPage", String.valueOf(CurrentPage));
        params.put("flag", "0");
        params.put("themeid", themeid);
        Log.i("watchparams",params.toString());
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 历史动态列表展示
     * 
     * @param username
     * @param areaid
     * @param Recvid
     * @param Schid
     * @param type
     * @param pagesize
     * @param pageno
     */
    public void getHistoryTheme(String username, String areaid, String Recvid,
            String Schid, String type, int pagesize, int pageno,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "T_GET_HISTHEME");
        params.put("userid", desEncode(username));// 必传
        params.put("areaid", areaid);// 必传
        params.put("classid", Recvid);
        params.put("schid", Schid);
        params.put("type", type);
        params.put("pagesize", String.valueOf(pagesize));// 必传
        params.put("pageno", String.valueOf(pageno));// 必传
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 删除班级动态1
     * 
     * @param username
     * @param msgid、班级动态id
     * @param areaid
     */
    public void deleteBJDT1(String username, String msgid, String areaid,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "PT_DELETE_THEME_DYN");
        params.put("userid", desEncode(username));
        params.put("msgid", msgid);
        params.put("areaid", areaid);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 删除班级动态2
     * 
     * @param username
     * @param msgid
     * @param areaid
     */
    public void deleteBJDT2(String username, String msgid, String areaid,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "PT_DELETE_THEME_DYN");
        params.put("userid", desEncode(username));
        params.put("msgid", msgid);
        params.put("areaid", areaid);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }
       
    }

    /**
     * 点赞
     * 
     * @param username
     *            用户id
     */
    public void zan(String username, String recvid, String msgid,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_ZanOrShare_Cancel");
        params.put("userid", desEncode(username));
        params.put("recvid", recvid);
        params.put("msgid", msgid);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/yerapi/info/A_youerbjdt.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/yerapi/info/A_youerbjdt.ashx", mContext, params,
                    handler);
        }
        
    }

    /**
     * 取消赞
     * 
     * @param username
     * @param recvid
     * @param msgid
     * @param isCMCC
     */
    public void cance_zan(String username, String recvid, String msgid,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_ZanOrShare_Click");
        params.put("userid", desEncode(username));
        params.put("recvid", recvid);
        params.put("msgid", msgid);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/yerapi/info/A_youerbjdt.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/yerapi/info/A_youerbjdt.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 班级动态赞
     * 
     * @param userid
     */
    public void zan_dynamic(String userid, String areaid, String msgid,
            String type,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "C_Dyn_Zan");
        params.put("userid", desEncode(userid));
        params.put("areaid", areaid);
        params.put("msgid", msgid);
        params.put("type", type); // 点赞动作为0
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /*
     * 班级动态取消赞
     */
    public void zan_dynamic_cancel(String userid, String areaid, String msgid,
            String type,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "C_Dyn_Zan");
        params.put("userid", desEncode(userid));
        params.put("areaid", areaid);
        params.put("msgid", msgid);
        params.put("type", type); // 点赞动作为0，取消赞操作为1
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 通讯里头像信息返回
     * 
     * @param userid
     */
    public void getTBTXList(String userid, String areaid, String flag,
            String stuid,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "T_SC_USER_INFO");
        params.put("userid",desEncode(userid));
        params.put("areaid", areaid);
        params.put("flag", flag);
        params.put("stuid", stuid);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/info20140620.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/info20140620.ashx", mContext, params,
                    handler);
        }
    }

    
    /**
     * 班级主题列表
     * 
     * @param username
     *            同步号
     * @param classid
     *            班级id
     * @param schid
     *            学校id
     * @param pagesize
     *            条目数
     * @param pageno
     *            当前页数
     */
    public void bjkj_ztlb(String username, String classid, String schid,
            int pagesize, int pageno,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "A_T_GET_THEME_List");
        params.put("userid", desEncode(username));// 同步号
        params.put("classid", classid);
        params.put("type", "0");
        params.put("schid", schid);// 学校id
        params.put("pagesize", String.valueOf(pagesize));// 条目数
        params.put("pageno", String.valueOf(pageno));// 当前页数
        if(isCMCC) {
        	Client.post_all(
                    "http://svc-two.example/yerapi/info/A_youerztdt.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all(
                    "http://svc-four.example/yerapi/info/A_youerztdt.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 主题动态
     * 
     * @param username
     *            userid 
     * @param themeid
     *            活动id 
     * @param guid
     *            
     * @param areaid
     *           
     * @param CurrentPage
     *            当前页数 
     * @param PageSize
     *            条目数 
     * @param isCMCC
     *            选择请求的服务器地址
     */
    public void ztdt_clist(String username, String themeid, String guid,
            String areaid, int CurrentPage, int PageSize,boolean isCMCC) {
        AjaxParams params = new AjaxParams();
        params.put("method", "T_GET_THEMEDYN_BYTHEMEID");
        params.put("userid", desEncode(username));
        params.put("themeid", themeid);
        params.put("guid", guid);
        params.put("flag", "0");
        params.put("areaid", areaid);
        params.put("CurrentPage", String.valueOf(CurrentPage));
        params.put("PageSize", String.valueOf(PageSize));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

}
