/*
 * Declares the request operations shared by the dispatching getter, the cache getter and the
 * network getter. Each takes its query values plus a Volley success listener and error listener.
 * DataGetter reads the boolean as whether an implementation handled the request, going on to the
 * next source on false. Results arrive only through the listeners, typed ProductRequstBean for
 * every operation except getUserInfo.
 */
package com.normevan.kelu.dataget;

import com.android.volley.Response;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.model.UserBean;

/**
 * An implementation that returns true must itself call one of the two listeners, because
 * DataGetter then skips the network fallback and nothing else will answer.
 */
public interface IDataGetter {

    /**
     * The only operation whose success listener receives a UserBean rather than a
     * ProductRequstBean.
     */
    boolean getUserInfo(String userName,
                        Response.Listener<UserBean> listener, Response.ErrorListener errorListener);

    /**
     * The only operation keyed by an int; every other key is a String.
     */
    boolean getProduct(int flag,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener errorListener) ;
    /**
     * Two String keys, fid then page; implementations receive them in this order from DataGetter.
     */
    boolean getProducttow(String fid,String page,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener errorListener) ;
    boolean getProductthree(String fid,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener errorListener) ;
    boolean getProductproduc(String fid,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener errorListener) ;
    boolean getProductprdetail(String fid,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener errorListener) ;
    boolean getsuccessful(String typeid,Response.Listener<ProductRequstBean> listener,
                             Response.ErrorListener errorListener) ;
    boolean getSuccessdetail(String fid,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener errorListener) ;

    boolean getsoluproduct(String typeid,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener errorListener) ;
    boolean getSoludetail(String fid,Response.Listener<ProductRequstBean> listener,
                             Response.ErrorListener errorListener) ;

    /**
     * Five consecutive String form fields, matched purely by position between callers and
     * implementations.
     */
    boolean getFeedback(String username,String company,String email,String phone,String content,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener errorListener) ;

    boolean getPromise(Response.Listener<ProductRequstBean> listener,
                             Response.ErrorListener errorListener) ;
    boolean getAbout(Response.Listener<ProductRequstBean> listener,
                       Response.ErrorListener errorListener) ;
    boolean getIntroduction(Response.Listener<ProductRequstBean> listener,
                       Response.ErrorListener errorListener) ;


    /**
     * catid then page, the same key order as getHonor.
     */
    boolean getDevelopmen(String catid,String page,Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener errorListener) ;
    boolean getContact(Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener errorListener) ;

    boolean getHonor(String catid,String page,Response.Listener<ProductRequstBean> listener,
                               Response.ErrorListener errorListener) ;
    boolean getNewscenter(Response.Listener<ProductRequstBean> listener,
                         Response.ErrorListener errorListener) ;
    boolean getNewsdetail(String catid, Response.Listener<ProductRequstBean> listener,
                           Response.ErrorListener errorListener) ;

    boolean getCantact(Response.Listener<ProductRequstBean> listener,
                           Response.ErrorListener errorListener) ;

    /**
     * Credentials use the same boolean-and-listener contract as the content queries, so a true
     * return also has to answer through a listener.
     */
    boolean getLogin(String phone,String password,Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) ;
    boolean getBtn(String id,String userid,String answer,Response.Listener<ProductRequstBean> listener, Response.ErrorListener errorListener) ;


    /**
     * Nine String parameters in a row; the order declared here is the one DataGetter relies on
     * when forwarding.
     */
    boolean getUserinfo(String userid,String type,String sex,String username,
                     String tel,String unition,String position,String description,
                     String weizhi,
                     Response.Listener<ProductRequstBean> listener,
                     Response.ErrorListener errorListener) ;
    boolean getHong(String page,Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener errorListener) ;
    boolean getHongdetail(String catid,Response.Listener<ProductRequstBean> listener,
                  Response.ErrorListener errorListener) ;
    boolean getIndex(Response.Listener<ProductRequstBean> listener,
                  Response.ErrorListener errorListener) ;
    boolean getCquestion(String catid,Response.Listener<ProductRequstBean> listener,
                      Response.ErrorListener errorListener) ;
    /**
     * Three String keys, catid, userid and ans, in that order.
     */
    boolean getAnswer(String catid,String userid,String ans,Response.Listener<ProductRequstBean> listener,
                         Response.ErrorListener errorListener) ;
}
