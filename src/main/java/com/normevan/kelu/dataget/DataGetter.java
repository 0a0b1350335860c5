/*
 * Sends each data request except getUserInfo first to the local cache getter, and to the network
 * getter with the same arguments and listeners only when the local one returns false. Both
 * delegates are singletons fetched in init, which getInstance runs on every call, so the request
 * methods depend on an instance obtained through getInstance. Results never come back through the
 * return value. They reach the caller only through the Volley success listener or error listener
 * that a delegate invokes. The network getter's boolean is ignored, and each method returns a
 * fixed value whichever path ran.
 */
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
     * Lazily created shared instance; null until the first getInstance call.
     */
    private static DataGetter mInstance;
    private RequestQueue mRequestQueue;
    /**
     * Fallback delegate, asked only after the local delegate has returned false for the same
     * request.
     */
    private IDataGetter mNetDataGetter;
    /**
     * Delegate tried first for every request below; its false return is the only thing that
     * triggers the network call.
     */
    private IDataGetter mLocalDataGetter;


    /**
     * Private, so every instance comes from getInstance, which pairs creation with init and so
     * guarantees both delegates are set before use.
     */
    private DataGetter() {

    }

    /**
     * Creates the instance on first use, then runs init on every call, not only the first. For
     * example, a first call with one context creates the object and fetches both delegates; a
     * later call with another context returns the same object after passing the new context to
     * NetDataGetter.getInstance.
     */
    public static DataGetter getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new DataGetter();
        }
        mInstance.init(mContext);
        return mInstance;
    }

    /**
     * Only the network getter receives the context; the local getter's factory takes none.
     */
    private void init(Context mContext) {
        mNetDataGetter = NetDataGetter.getInstance(mContext);
        mLocalDataGetter = LocalDataGetter.getInstance();
    }

    /**
     * Returns true at once without calling either delegate or either listener, so neither listener
     * fires for this request.
     */
    @Override
    public boolean getUserInfo(String userName,Response.Listener<UserBean> listener,
                               Response.ErrorListener errorListener) {
        return true;
    }
    /**
     * Cache-then-network for the request keyed by the int flag; returns true whichever path ran.
     */
    @Override
    public boolean getProduct(int flag, Response.Listener<ProductRequstBean> listener,
                              Response.ErrorListener errorListener){

        // Because the network call sits inside the negated test, a true from the local getter
        // skips the network entirely, leaving the local getter as the only source of a result.
        if(!mLocalDataGetter.getProduct(flag,listener,errorListener)){
            mNetDataGetter.getProduct(flag, listener, errorListener);
        }
        return true;
        }


    /**
     * Same fallback as getProduct with fid and page forwarded unchanged: fid "12" and page "2"
     * reach NetDataGetter.getProducttow as "12" and "2" when the local getter returns false.
     * Returns true.
     */
    @Override
    public boolean getProducttow(String fid,String page, Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getProducttow(fid,page,listener,errorListener)){
            mNetDataGetter.getProducttow(fid, page, listener, errorListener);
        }
        return true;
    }

    /**
     * Same cache-then-network order; from this method on, every request method returns false
     * whatever the delegates did, so callers cannot read success from the return value.
     */
    @Override
    public boolean getProductthree(String fid, Response.Listener<ProductRequstBean> listener,
                                   Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getProductthree(fid, listener, errorListener)){
            mNetDataGetter.getProductthree(fid, listener, errorListener);
        }
        return false;

    }
    @Override
    public boolean getProductproduc(String fid, Response.Listener<ProductRequstBean> listener,
                                    Response.ErrorListener errorListener){
        // Forwards fid to the local getter first and to the network getter only on a false from
        // it.
        if(!mLocalDataGetter.getProductproduc(fid, listener, errorListener)){
            mNetDataGetter.getProductproduc(fid, listener, errorListener);
        }
        return false;

    }
    @Override
    public boolean getProductprdetail(String fid, Response.Listener<ProductRequstBean> listener,
                                      Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getProductprdetail(fid, listener, errorListener)){
            mNetDataGetter.getProductprdetail(fid, listener, errorListener);
        }
        return false;

    }
    /**
     * The key forwarded here, as in getsoluproduct, is typeid rather than fid; it passes through
     * unchanged.
     */
    @Override
    public boolean getsuccessful(String typeid, Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getsuccessful(typeid, listener, errorListener)){
            mNetDataGetter.getsuccessful(typeid, listener, errorListener);
        }
        return false;

    }
    @Override
    public boolean getSuccessdetail(String fid, Response.Listener<ProductRequstBean> listener,
                                    Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getSuccessdetail(fid, listener, errorListener)){
            mNetDataGetter.getSuccessdetail(fid, listener, errorListener);
        }
        return false;

    }
    @Override
    public boolean getsoluproduct(String typeid, Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getsoluproduct(typeid, listener, errorListener)){
            mNetDataGetter.getsoluproduct(typeid, listener, errorListener);
        }
        return false;

    }
    @Override
    public boolean getSoludetail(String fid, Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getSoludetail(fid, listener, errorListener)){
            mNetDataGetter.getSoludetail(fid, listener, errorListener);
        }
        return false;

    }
    /**
     * All five form fields go to the local getter and then, on false, to the network getter in the
     * same order; none is checked for null or empty at this level.
     */
    @Override
    public boolean getFeedback(String username,String company,String email,String phone,String content,Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getFeedback(username,company,email,phone,content, listener, errorListener)){
            mNetDataGetter.getFeedback(username,company,email,phone,content, listener, errorListener);
        }
        return false;

    }
    @Override
    public boolean getPromise(Response.Listener<ProductRequstBean> listener,
                               Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getPromise(listener, errorListener)){
            mNetDataGetter.getPromise(listener, errorListener);
        }
        return false;

    }
    @Override
    public boolean getAbout(Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getAbout(listener, errorListener)){
            mNetDataGetter.getAbout(listener, errorListener);
        }
        return false;

    }


    @Override
    public boolean getIntroduction(Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getIntroduction(listener, errorListener)){
            mNetDataGetter.getIntroduction(listener, errorListener);
        }
        return false;

    }


    /**
     * catid and page pass through untouched: catid "5", page "1" reach the network getter as "5",
     * "1" when the local getter declines.
     */
    @Override
    public boolean getDevelopmen(String catid,String page, Response.Listener<ProductRequstBean> listener,
                                   Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getDevelopmen(catid,page, listener, errorListener)){
            mNetDataGetter.getDevelopmen(catid,page, listener, errorListener);
        }
        return false;

    }
    @Override
    public boolean getContact(Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getContact(listener, errorListener)){
            mNetDataGetter.getContact(listener, errorListener);
        }
        return false;

    }

    /**
     * Same two-key pattern as getDevelopmen, with catid and page forwarded as given.
     */
    @Override
    public boolean getHonor(String catid,String page, Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getHonor(catid,page, listener, errorListener)){
            mNetDataGetter.getHonor(catid,page, listener, errorListener);
        }
        return false;

    }
    /**
     * No query values; only the two listeners travel to whichever delegate serves the request.
     */
    @Override
    public boolean getNewscenter(Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getNewscenter(listener, errorListener)){
            mNetDataGetter.getNewscenter(listener, errorListener);
        }
        return false;

    }
    @Override
    public boolean getNewsdetail(String catid, Response.Listener<ProductRequstBean> listener,
                         Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getNewsdetail(catid, listener, errorListener)){
            mNetDataGetter.getNewsdetail(catid, listener, errorListener);
        }
        return false;

    }
    @Override
    public boolean getCantact(Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getCantact(listener, errorListener)){
            mNetDataGetter.getCantact(listener, errorListener);
        }
        return false;

    }
    /**
     * Phone and password are offered to the local getter before the network getter, in the same
     * fallback order as every other request.
     */
    @Override
    public boolean getLogin(String phone,String password,Response.Listener<ProductRequstBean> listener,
                              Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getLogin(phone,password, listener, errorListener)){
            mNetDataGetter.getLogin(phone,password, listener, errorListener);
        }
        return false;

    }
    /**
     * The three String keys are forwarded by position, so their order must match the delegates'
     * signatures.
     */
    @Override
    public boolean getBtn(String id,String userid,String answer,Response.Listener<ProductRequstBean> listener,
            Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getBtn(id,userid,answer, listener, errorListener)){
            mNetDataGetter.getBtn(id,userid,answer, listener, errorListener);
        }
        return false;

    }
    /**
     * Nine String profile fields pass to both delegates in declaration order; since all share one
     * type, swapping two arguments would still compile but send values under the wrong parameters.
     */
    @Override
    public boolean getUserinfo(String userid,String type,String sex,String username,
                            String tel,String unition,String position,String description,
                            String weizhi,
                            Response.Listener<ProductRequstBean> listener,
                               Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getUserinfo(userid,type,sex,username,tel,
                unition,position,
                description,weizhi, listener, errorListener)){
            mNetDataGetter.getUserinfo(userid,type,sex,username,tel,
                    unition,position,
                    description,weizhi, listener, errorListener);
        }
        return false;

    }
    @Override
    public boolean getHong(String page,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getHong(page,listener, errorListener)){
            mNetDataGetter.getHong(page,listener, errorListener);
        }
        return false;

    }
    @Override
    public boolean getHongdetail(String catid,Response.Listener<ProductRequstBean> listener,
                           Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getHongdetail(catid,listener, errorListener)){
            mNetDataGetter.getHongdetail(catid,listener, errorListener);
        }
        return false;

    }
    /**
     * Listener-only request; the fallback rule is unchanged.
     */
    @Override
    public boolean getIndex(Response.Listener<ProductRequstBean> listener,
                           Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getIndex(listener, errorListener)){
            mNetDataGetter.getIndex(listener, errorListener);
        }
        return false;

    }
    /**
     * catid is the only key forwarded.
     */
    @Override
    public boolean getCquestion(String catid,Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getCquestion(catid,listener, errorListener)){
            mNetDataGetter.getCquestion(catid,listener, errorListener);
        }
        return false;

    }
    /**
     * Last dispatching method; like the others from getProductthree on, it returns false whatever
     * the delegates do.
     */
    @Override
    public boolean getAnswer(String catid,String userid,String ans,Response.Listener<ProductRequstBean> listener,
                                Response.ErrorListener errorListener){
        if(!mLocalDataGetter.getAnswer(catid,userid,ans,listener, errorListener)){
            mNetDataGetter.getAnswer(catid,userid,ans,listener, errorListener);
        }
        return false;

    }
    }
