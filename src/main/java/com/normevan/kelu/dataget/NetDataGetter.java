/*
 * Builds request URLs for a fixed set of remote API endpoints and hands each one to a shared
 * BaseNetManager, which reports the outcome through the Volley listener and error listener that
 * the caller supplies. getInstance creates a single instance on first use, and its BaseNetManager
 * is built once from the first Context passed in. Every request method follows the same steps:
 * choose an endpoint, fill a HashMap with query parameters, let NetworkUtils.connectParams produce
 * the final URL, then call getNetMsgBase with the class to decode into. The user lookup decodes
 * into UserBean and every other call into ProductRequstBean. Apart from the singleton and its
 * manager, the class keeps no state between calls.
 */
package com.normevan.kelu.dataget;

import android.content.Context;

import com.android.volley.Response;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.model.UserBean;
import com.normevan.kelu.net.BaseNetManager;
import com.normevan.sdk.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IDataGetter by turning each interface call into one asynchronous request. The boolean
 * each method returns is fixed in code and says nothing about whether the request succeeded.
 */
public class NetDataGetter implements IDataGetter{

    /**
     * Set by the first getInstance call and never cleared, so the first instance lives for the
     * rest of the process.
     */
    private static NetDataGetter mInstance;
    /**
     * Assigned once in init and shared by every request method below, which all go through it.
     */
    private BaseNetManager mBaseNetManager;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private NetDataGetter(Context context){
        init(context);
    }

    /**
     * Only the first call's Context is used to build the manager. Later calls return the existing
     * instance and ignore their argument, even if it is a different Context.
     */
    public static NetDataGetter getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NetDataGetter(context);
        }
        return mInstance;
    }

    private void init(Context context) {
        mBaseNetManager = new BaseNetManager(context);
    }

    @Override
    public boolean getUserInfo(String userName, Response.Listener<UserBean> listener, Response.ErrorListener errorListener) {

        // The user lookup is the only method here whose response is decoded into UserBean rather
        // than ProductRequstBean.
        String url = "http://203.0.113.1:8001/index.php/Api/user";
        Map<String, String> params = new HashMap<String, String>();
        // String concatenation turns a null userName into the four-character text "null", so a
        // parameter is always present.
        params.put("userName","" + userName);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,UserBean.class,listener,errorListener);
        // Returns true as soon as the request is handed off. The server's answer arrives later,
        // through listener or errorListener.
        return true;
    }

    @Override
    public boolean getProduct(int flag, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "";
        // Picks one of three endpoints. Flag 0 gets the product list, 1 gets the first
        // success-case item and 2 gets the first solution item. Any other flag leaves url at its
        // initial value, and that value is still passed on below.
        if(flag==0) {

            url = "http://203.0.113.1:8001/index.php/Api/Product/getProductApi";

        }else if(flag==1){
            url = "http://203.0.113.1:8001/index.php/Api/Sucessed/productone";
        }else if(flag==2){
            url = "http://203.0.113.1:8001/index.php/Api/Solution/soluone";
        }

        // No parameters are added, but the URL still goes through connectParams so that all
        // methods build URLs the same way.
        Map<String, String> params = new HashMap<String, String>();
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return true;
    }

    @Override
    public boolean getProducttow(String fid, String page, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Product/getProductwo";

        Map<String, String> params = new HashMap<String, String>();
        params.put("fid","" + fid);
        params.put("page","" + page);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return true;
    }

    @Override
    public boolean getProductthree(String fid, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Product/getProducthree";

        Map<String, String> params = new HashMap<String, String>();
        params.put("fid","" + fid);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        // From this method on, every method returns false. The returned value is fixed in each
        // method and never depends on what happens to the request.
        return false;
    }

    @Override
    public boolean getProductproduc(String fid, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Product/produc";

        Map<String, String> params = new HashMap<String, String>();
        params.put("fid","" + fid);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getProductprdetail(String fid, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Product/prdetail";

        Map<String, String> params = new HashMap<String, String>();
        params.put("fid","" + fid);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getsuccessful(String typeid, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Sucessed/successful";

        Map<String, String> params = new HashMap<String, String>();
        // Sends the caller's typeid under the same key name, with null turned into the text
        // "null".
        params.put("typeid","" + typeid);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }


    @Override
    public boolean getSuccessdetail(String fid, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Sucessed/succdetail";

        Map<String, String> params = new HashMap<String, String>();
        // The argument is named fid but goes to the server under the key sid. Anyone renaming the
        // key must keep it matching what the endpoint reads.
        params.put("sid","" + fid);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getsoluproduct(String typeid, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Solution/soluproduct";

        Map<String, String> params = new HashMap<String, String>();
        params.put("typeid","" + typeid);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getSoludetail(String fid, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Solution/soludetail";

        Map<String, String> params = new HashMap<String, String>();
        // Same as the success-case detail method: the fid argument is sent under the key sid.
        params.put("sid","" + fid);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getFeedback(String username, String company, String email, String phone, String content,Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Sever/feedback";

        // The server-side names differ from the Java parameter names: company is sent as unit and
        // content as opition. Only username, email and phone keep their own names.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username","" + username);
        params.put("unit","" + company);
        params.put("email","" + email);
        params.put("phone","" + phone);
        params.put("opition","" + content);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getPromise(Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Sever/promise";

        // The map is empty, so the URL carries no extra parameters beyond whatever connectParams
        // adds for an empty map.
        Map<String, String> params = new HashMap<String, String>();
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getAbout(Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Aboutus/about";

        Map<String, String> params = new HashMap<String, String>();
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getIntroduction(Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Aboutus/introduction";

        Map<String, String> params = new HashMap<String, String>();
        // catid is fixed at 1 in code, so callers cannot choose which category the introduction
        // comes from.
        params.put("catid","1");
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getDevelopmen(String catid, String page, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Aboutus/developmen";

        Map<String, String> params = new HashMap<String, String>();
        // Unlike most methods, catid and page are stored as given without "" +. A null argument
        // therefore goes into the HashMap as a real null value, and what the URL then contains
        // depends on connectParams.
        params.put("catid",catid);
        params.put("page",page);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getContact(Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Aboutus/contact";

        Map<String, String> params = new HashMap<String, String>();
        // catid is fixed at 5 in code. The contact endpoint under Aboutus differs from getCantact,
        // which calls a separate endpoint under Sever with no parameters.
        params.put("catid","5");
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getHonor(String catid, String page, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Aboutus/listhonors";

        Map<String, String> params = new HashMap<String, String>();
        // Same handling as getDevelopmen: caller-supplied catid and page go in unconverted, so a
        // null stays null in the map.
        params.put("catid",catid);
        params.put("page",page);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getNewscenter(Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Aboutus/newscenter";

        Map<String, String> params = new HashMap<String, String>();
        // catid is fixed at 3 in code. To fetch another category, use getNewsdetail or
        // getDevelopmen, which take catid from the caller.
        params.put("catid","3");
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getNewsdetail(String catid, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Aboutus/newsdetail";

        Map<String, String> params = new HashMap<String, String>();
        // Here catid is converted with "" +, so null becomes the text "null", unlike the raw
        // values used by getDevelopmen and getHonor.
        params.put("catid","" + catid);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getCantact(Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Sever/cantact";

        Map<String, String> params = new HashMap<String, String>();
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getLogin(String phone, String password, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Login/loginApi";

        Map<String, String> params = new HashMap<String, String>();
        // The phone number and password are placed in the query map like any other value, so they
        // become part of the URL string passed to getNetMsgBase.
        params.put("phone",phone);
        params.put("password",password);
        url = NetworkUtils.connectParams(url,params );
        // This method passes false as the second argument to getNetMsgBase. So do getHong,
        // getHongdetail, getIndex, getCquestion and getAnswer; every other method passes true.
        mBaseNetManager.getNetMsgBase(url,false,ProductRequstBean.class,listener,errorListener);
        return false;
    }






    @Override
    public boolean getBtn(String id,String userid,String answer, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        // This is the only endpoint on a different host and port from the rest of the class.
        // Changing the shared server address elsewhere will not affect it.
        String url = "http://203.0.113.2:808/index.php/Api/Kaoshi/index";

        Map<String, String> params = new HashMap<String, String>();
        // id, userid and answer are stored unconverted, so nulls reach the map as null values.
        params.put("id",id);
        params.put("userid",userid);
        params.put("answer",answer);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }






    /**
     * Sends nine profile fields at once. Each value is stored exactly as passed, with no "" +
     * conversion, so a null for any field becomes a null map value.
     */
    @Override
    public boolean getUserinfo(String userid,String type,String sex,String username,String tel,String unition,String position,String description,String weizhi,Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Muser/userinfo";

        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userid);
        params.put("type", type);
        params.put("sex", sex);
        params.put("username", username);
        params.put("tel", tel);
        params.put("unition", unition);
        params.put("position", position);
        params.put("description", description);
        // The weizhi argument is sent under its own name, like the other eight fields, so the Java
        // parameter names and the query keys match one to one in this method.
        params.put("weizhi",weizhi);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,true,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getHong(String page, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Muser/hong";

        Map<String, String> params = new HashMap<String, String>();
        // page is converted with "" +, so a missing page is sent as the text "null" rather than
        // being left out.
        params.put("page", "" + page);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,false,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getHongdetail(String catid, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Muser/hongdetail";

        Map<String, String> params = new HashMap<String, String>();
        // catid is converted with "" +, so a null is sent as the text "null".
        params.put("catid", "" + catid);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,false,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getIndex(Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Msystem/index";

        // The map is left empty, and the request is still sent with false as the second argument,
        // as with getHong.
        Map<String, String> params = new HashMap<String, String>();
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,false,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getCquestion(String catid, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Msystem/cquestion";

        Map<String, String> params = new HashMap<String, String>();
         // The catid value chosen here is expected to match the one later sent to getAnswer, which
         // posts to the answer-check endpoint.
         params.put("catid", "" + catid);
        url = NetworkUtils.connectParams(url,params );
        mBaseNetManager.getNetMsgBase(url,false,ProductRequstBean.class,listener,errorListener);
        return false;
    }

    @Override
    public boolean getAnswer(String catid, String userid,String ans, Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        String url = "http://203.0.113.1:8001/index.php/Api/Msystem/check_ans";

        Map<String, String> params = new HashMap<String, String>();
        // All three values go through "" +. For example, getAnswer("2", "15", null, ...) sends
        // catid=2, userid=15 and ans as the text "null".
        params.put("catid", "" + catid);
        params.put("userid", "" + userid);
        params.put("ans", "" + ans);
        url = NetworkUtils.connectParams(url,params );
        // Uses the same false flag as the other Msystem and Muser calls, so any change to that
        // flag's handling in BaseNetManager affects this whole group.
        mBaseNetManager.getNetMsgBase(url,false,ProductRequstBean.class,listener,errorListener);
        return false;
    }


}
