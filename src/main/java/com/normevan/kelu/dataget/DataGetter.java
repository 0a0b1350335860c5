package com.normevan.kelu.dataget;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.model.UserBean;

/**
 * 获取服务器数据
 * <p>
 * 1：先获取本地缓存
 * 2：获取不到，请求Net
 */

public class DataGetter implements IDataGetter{

    /**
     * One shared instance, created on the first getInstance call.
     */
    private static DataGetter mInstance;
    private RequestQueue mRequestQueue;
    private IDataGetter mNetDataGetter;
    private IDataGetter mLocalDataGetter;


    private DataGetter() {

    }

    /**
     * Creates the instance only once but reruns init on every call, so both delegates are fetched
     * again using the context given last. Every caller gets the same DataGetter whatever context
     * it passes.
     */
    public static DataGetter getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new DataGetter();
        }
        mInstance.init(mContext);
        return mInstance;
    }

    /**
     * The methods below fix the order of use: the local getter is always asked first, and the net
     * getter only as a fallback.
     */
    private void init(Context mContext) {
        mNetDataGetter = NetDataGetter.getInstance(mContext);
        mLocalDataGetter = LocalDataGetter.getInstance();
    }

    @Override
    public boolean getUserInfo(String userName,Response.Listener<UserBean> listener,
                               Response.ErrorListener erroeListener) {
        return true;
    }
    /**
     * Cache first: the net getter is called only when the local getter returns false. Both get the
     * same listener pair, so the caller sees one result path whichever source answers. This method
     * returns true in either case.
     */
    @Override
    public boolean getProduct(int flag, Response.Listener<ProductRequstBean> listener,
                              Response.ErrorListener erroeListener){

        if(!mLocalDataGetter.getProduct(flag,listener,erroeListener)){
            mNetDataGetter.getProduct(flag, listener, erroeListener);
        }
        return true;
        }


    /**
     * Same cache-then-network order; fid and page pass through unchanged as strings. Returns true
     * in either case.
     */
    @Override
    public boolean getProducttow(String fid,String page, Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getProducttow(fid,page,listener,erroeListener)){
            mNetDataGetter.getProducttow(fid, page, listener, erroeListener);
        }
        return true;
    }

    /**
     * From here on each method returns false whichever source handled the request, so the return
     * value says nothing about whether a request was started. The result arrives only through the
     * listeners.
     */
    @Override
    public boolean getProductthree(String fid, Response.Listener<ProductRequstBean> listener,
                                   Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getProductthree(fid, listener, erroeListener)){
            mNetDataGetter.getProductthree(fid, listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getProductproduc(String fid, Response.Listener<ProductRequstBean> listener,
                                    Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getProductproduc(fid, listener, erroeListener)){
            mNetDataGetter.getProductproduc(fid, listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getProductprdetail(String fid, Response.Listener<ProductRequstBean> listener,
                                      Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getProductprdetail(fid, listener, erroeListener)){
            mNetDataGetter.getProductprdetail(fid, listener, erroeListener);
        }
        return false;

    }
    /**
     * typeid is passed through unchanged; nothing here checks it for null or empty.
     */
    @Override
    public boolean getsuccessful(String typeid, Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getsuccessful(typeid, listener, erroeListener)){
            mNetDataGetter.getsuccessful(typeid, listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getSuccessdetail(String fid, Response.Listener<ProductRequstBean> listener,
                                    Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getSuccessdetail(fid, listener, erroeListener)){
            mNetDataGetter.getSuccessdetail(fid, listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getsoluproduct(String typeid, Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getsoluproduct(typeid, listener, erroeListener)){
            mNetDataGetter.getsoluproduct(typeid, listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getSoludetail(String fid, Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getSoludetail(fid, listener, erroeListener)){
            mNetDataGetter.getSoludetail(fid, listener, erroeListener);
        }
        return false;

    }
    /**
     * Feedback goes through the local check too; it reaches the network only because the local
     * getter returns false.
     */
    @Override
    public boolean getFeedback(String username,String company,String email,String phone,String content,Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getFeedback(username,company,email,phone,content, listener, erroeListener)){
            mNetDataGetter.getFeedback(username,company,email,phone,content, listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getPromise(Response.Listener<ProductRequstBean> listener,
                               Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getPromise(listener, erroeListener)){
            mNetDataGetter.getPromise(listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getAbout(Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getAbout(listener, erroeListener)){
            mNetDataGetter.getAbout(listener, erroeListener);
        }
        return false;

    }


    @Override
    public boolean getIntroduction(Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getIntroduction(listener, erroeListener)){
            mNetDataGetter.getIntroduction(listener, erroeListener);
        }
        return false;

    }


    /**
     * catid and page are forwarded as given; no paging arithmetic happens here.
     */
    @Override
    public boolean getDevelopmen(String catid,String page, Response.Listener<ProductRequstBean> listener,
                                   Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getDevelopmen(catid,page, listener, erroeListener)){
            mNetDataGetter.getDevelopmen(catid,page, listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getContact(Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getContact(listener, erroeListener)){
            mNetDataGetter.getContact(listener, erroeListener);
        }
        return false;

    }

    @Override
    public boolean getHonor(String catid,String page, Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getHonor(catid,page, listener, erroeListener)){
            mNetDataGetter.getHonor(catid,page, listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getNewscenter(Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getNewscenter(listener, erroeListener)){
            mNetDataGetter.getNewscenter(listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getNewsdetail(String catid, Response.Listener<ProductRequstBean> listener,
                         Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getNewsdetail(catid, listener, erroeListener)){
            mNetDataGetter.getNewsdetail(catid, listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getCantact(Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getCantact(listener, erroeListener)){
            mNetDataGetter.getCantact(listener, erroeListener);
        }
        return false;

    }
    /**
     * The phone and password are handed to the local getter before the network one, so any local
     * implementation sees the credentials as well.
     */
    @Override
    public boolean getLogin(String phone,String password,Response.Listener<ProductRequstBean> listener,
                              Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getLogin(phone,password, listener, erroeListener)){
            mNetDataGetter.getLogin(phone,password, listener, erroeListener);
        }
        return false;

    }
    /**
     * Argument order id, userid, answer must match the interface; all are strings, so a swap still
     * compiles.
     */
    @Override
    public boolean getBtn(String id,String userid,String answer,Response.Listener<ProductRequstBean> listener,
            Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getBtn(id,userid,answer, listener, erroeListener)){
            mNetDataGetter.getBtn(id,userid,answer, listener, erroeListener);
        }
        return false;

    }
    /**
     * Nine string fields are forwarded in the interface order: userid, type, sex, username, tel,
     * unition, position, description, weizhi. Both calls must keep this order, since a swapped
     * pair would compile and send values under the wrong field.
     */
    @Override
    public boolean getUserinfo(String userid,String type,String sex,String username,
                            String tel,String unition,String position,String description,
                            String weizhi,
                            Response.Listener<ProductRequstBean> listener,
                               Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getUserinfo(userid,type,sex,username,tel,
                unition,position,
                description,weizhi, listener, erroeListener)){
            mNetDataGetter.getUserinfo(userid,type,sex,username,tel,
                    unition,position,
                    description,weizhi, listener, erroeListener);
        }
        return false;

    }
    /**
     * Only page is passed, with no category id, unlike getHonor and getDevelopmen.
     */
    @Override
    public boolean getHong(String page,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getHong(page,listener, erroeListener)){
            mNetDataGetter.getHong(page,listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getHongdetail(String catid,Response.Listener<ProductRequstBean> listener,
                           Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getHongdetail(catid,listener, erroeListener)){
            mNetDataGetter.getHongdetail(catid,listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getIndex(Response.Listener<ProductRequstBean> listener,
                           Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getIndex(listener, erroeListener)){
            mNetDataGetter.getIndex(listener, erroeListener);
        }
        return false;

    }
    @Override
    public boolean getCquestion(String catid,Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getCquestion(catid,listener, erroeListener)){
            mNetDataGetter.getCquestion(catid,listener, erroeListener);
        }
        return false;

    }
    /**
     * Same order rule as getBtn: catid, userid, ans, all strings, forwarded unchanged.
     */
    @Override
    public boolean getAnswer(String catid,String userid,String ans,Response.Listener<ProductRequstBean> listener,
                                Response.ErrorListener erroeListener){
        if(!mLocalDataGetter.getAnswer(catid,userid,ans,listener, erroeListener)){
            mNetDataGetter.getAnswer(catid,userid,ans,listener, erroeListener);
        }
        return false;

    }
    }
