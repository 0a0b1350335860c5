/*
 * Fills the cache slot of DataGetter's cache-then-network chain as a lazily created singleton
 * whose init does nothing. Its request methods all return false and call no listener, so every
 * request DataGetter sends here goes on to the network getter. It holds no state besides its own
 * instance.
 */
package com.normevan.kelu.dataget;

import com.android.volley.Response;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.model.UserBean;

/**
 * 获取本地缓存中的数据
 */

public class LocalDataGetter implements IDataGetter {

    /**
     * Shared instance; null until getInstance first runs.
     */
    private static LocalDataGetter mInstance;

    /**
     * Runs init exactly once, at creation, since getInstance constructs only while the instance is
     * null.
     */
    private LocalDataGetter() {
        init();
    }

    /**
     * Unlike DataGetter.getInstance, this does not rerun init on later calls, so any setup in init
     * happens only on the first call.
     */
    public static LocalDataGetter getInstance() {
        if (null == mInstance) {
            mInstance = new LocalDataGetter();
        }
        return mInstance;
    }

    /**
     * Empty, so construction sets up no cache state.
     */
    private void init() {

    }

    /**
     * Every method here returns false without touching the listeners. That false is what makes
     * DataGetter fall back to the network, so a method changed to return true must also call
     * listener or errorListener itself.
     */
    @Override
    public boolean getUserInfo(String userName, Response.Listener<UserBean> listener,
                               Response.ErrorListener errorListener) {
        return false;
    }

    /**
     * flag is not read; getProduct(1, ...) and getProduct(2, ...) both return false, and
     * DataGetter forwards each unchanged to the network getter.
     */
    @Override
    public boolean getProduct(int flag, Response.Listener<ProductRequstBean> listener,
                              Response.ErrorListener errorListener) {

        return false;
    }


    /**
     * fid and page are not read, so no page of this listing is served from here.
     */
    @Override
    public boolean getProducttow(String fid,String page, Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener errorListener) {
        return false;
    }

    /**
     * fid is ignored; the false return sends the request on.
     */
    @Override
    public boolean getProductthree(String fid, Response.Listener<ProductRequstBean> listener,
                                   Response.ErrorListener errorListener) {
        return false;
    }

    @Override
    public boolean getProductproduc(String fid, Response.Listener<ProductRequstBean> listener,
                                    Response.ErrorListener errorListener) {
        return false;
    }

    @Override
    public boolean getProductprdetail(String fid, Response.Listener<ProductRequstBean> listener,
                                      Response.ErrorListener errorListener) {
        return false;
    }

    /**
     * typeid is not read.
     */
    @Override
    public boolean getsuccessful(String typeid, Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener errorListener) {
        return false;
    }

    @Override
    public boolean getSuccessdetail(String fid, Response.Listener<ProductRequstBean> listener,
                                    Response.ErrorListener errorListener) {
        return false;
    }

    @Override
    public boolean getsoluproduct(String typeid, Response.Listener<ProductRequstBean> listener,
                                  Response.ErrorListener errorListener) {
        return false;
    }

    @Override
    public boolean getSoludetail(String fid, Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener errorListener) {
        return false;
    }
    /**
     * The feedback fields are not stored here, so each submission is handed to the network getter.
     */
    @Override
    public boolean getFeedback(String username,String company,String email,String phone,String content,Response.Listener<ProductRequstBean> listener,
                               Response.ErrorListener errorListener){
        return false;
    }
    @Override
    public boolean getPromise(Response.Listener<ProductRequstBean> listener,
                              Response.ErrorListener errorListener){
        return false;
    }
    /**
     * No query values and no cached copy, so this always defers.
     */
    @Override
    public boolean getAbout(Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener errorListener){
        return false;
    }
    @Override
    public boolean getIntroduction(Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener errorListener){
        return false;
    }

    /**
     * catid and page are not read.
     */
    @Override
    public boolean getDevelopmen(String catid,String page, Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener errorListener){
        return false;
    }
    @Override
    public boolean getContact(Response.Listener<ProductRequstBean> listener,
                              Response.ErrorListener errorListener){
        return false;
    }
    @Override
    public boolean getHonor(String catid,String page, Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener errorListener){
        return false;
    }
    @Override
    public boolean getNewscenter(Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener errorListener){
        return false;
    }
    /**
     * catid is not read; a false here means the network getter handles every news detail request.
     */
    @Override
    public boolean getNewsdetail(String catid,Response.Listener<ProductRequstBean> listener,
                                 Response.ErrorListener errorListener){
        return false;
    }
    @Override
    public boolean getCantact(Response.Listener<ProductRequstBean> listener,
                              Response.ErrorListener errorListener){
        return false;
    }
    /**
     * Credentials are neither checked nor kept; the false return passes them straight to the
     * network getter.
     */
    @Override
    public boolean getLogin(String phone,String password,Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) {
        return false;
    }
    @Override
    public boolean getBtn(String id,String userid,String answer,Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener){
        return false;
    }
    /**
     * None of the nine profile fields is read.
     */
    @Override
    public boolean getUserinfo(String userid,String type,String sex,String username,
                            String tel,String unition,String position,
                            String description, String weizhi,
                               Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener){
        return false;
    }
    /**
     * page is ignored; every page request defers.
     */
    @Override
    public boolean getHong(String page,Response.Listener<ProductRequstBean> listener,
                               Response.ErrorListener errorListener){
        return false;
    }
    @Override
    public boolean getHongdetail(String catid,Response.Listener<ProductRequstBean> listener,
                           Response.ErrorListener errorListener){
        return false;
    }
    /**
     * Listener-only request that defers like the rest.
     */
    @Override
    public boolean getIndex(Response.Listener<ProductRequstBean> listener,
                           Response.ErrorListener errorListener){
        return false;
    }
    @Override
    public boolean getCquestion(String catid,Response.Listener<ProductRequstBean> listener,
                                Response.ErrorListener errorListener){
        return false;
    }
    /**
     * catid, userid and ans are ignored, so every answer submission reaches the network getter.
     */
    @Override
    public boolean getAnswer(String catid,String userid,String ans,Response.Listener<ProductRequstBean> listener,
                             Response.ErrorListener errorListener){
        return false;
    }
}
