package com.normevan.kelu.dataget;

import com.android.volley.Response;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.model.UserBean;

/**
 * Common contract for the local cache source, the network source and DataGetter, which combines
 * them. Each call delivers its result through the listener pair rather than returning it. For the
 * local source the boolean is the handled flag: true makes DataGetter skip the network, so a true
 * return must come with a listener call or the caller never hears back.
 */
public interface IDataGetter {

    /**
     * The only method typed to UserBean; all others deliver ProductRequstBean.
     */
    boolean getUserInfo(String userName,
                        Response.Listener<UserBean> listener, Response.ErrorListener erroeListener);

    /**
     * flag is the only int parameter; ids and page numbers elsewhere are strings.
     */
    boolean getProduct(int flag,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener erroeListener) ;
    boolean getProducttow(String fid,String page,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener erroeListener) ;
    boolean getProductthree(String fid,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener erroeListener) ;
    boolean getProductproduc(String fid,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener erroeListener) ;
    boolean getProductprdetail(String fid,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener erroeListener) ;
    boolean getsuccessful(String typeid,Response.Listener<ProductRequstBean> listener,
                             Response.ErrorListener erroeListener) ;
    boolean getSuccessdetail(String fid,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener erroeListener) ;

    boolean getsoluproduct(String typeid,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener erroeListener) ;
    boolean getSoludetail(String fid,Response.Listener<ProductRequstBean> listener,
                             Response.ErrorListener erroeListener) ;

    boolean getFeedback(String username,String company,String email,String phone,String content,Response.Listener<ProductRequstBean> listener,
                          Response.ErrorListener erroeListener) ;

    boolean getPromise(Response.Listener<ProductRequstBean> listener,
                             Response.ErrorListener erroeListener) ;
    boolean getAbout(Response.Listener<ProductRequstBean> listener,
                       Response.ErrorListener erroeListener) ;
    boolean getIntroduction(Response.Listener<ProductRequstBean> listener,
                       Response.ErrorListener erroeListener) ;


    boolean getDevelopmen(String catid,String page,Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener erroeListener) ;
    boolean getContact(Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener erroeListener) ;

    boolean getHonor(String catid,String page,Response.Listener<ProductRequstBean> listener,
                               Response.ErrorListener erroeListener) ;
    boolean getNewscenter(Response.Listener<ProductRequstBean> listener,
                         Response.ErrorListener erroeListener) ;
    boolean getNewsdetail(String catid, Response.Listener<ProductRequstBean> listener,
                           Response.ErrorListener erroeListener) ;

    boolean getCantact(Response.Listener<ProductRequstBean> listener,
                           Response.ErrorListener erroeListener) ;

    /**
     * Credentials pass as plain strings to every implementation in turn.
     */
    boolean getLogin(String phone,String password,Response.Listener<ProductRequstBean> listener, Response.ErrorListener erroeListener) ;
    boolean getBtn(String id,String userid,String answer,Response.Listener<ProductRequstBean> listener, Response.ErrorListener erroeListener) ;


    /**
     * Nine string fields in fixed order before the listeners. Implementations must keep the same
     * order, since the compiler cannot catch a swap.
     */
    boolean getUserinfo(String userid,String type,String sex,String username,
                     String tel,String unition,String position,String description,
                     String weizhi,
                     Response.Listener<ProductRequstBean> listener,
                     Response.ErrorListener erroeListener) ;
    boolean getHong(String page,Response.Listener<ProductRequstBean> listener,
                            Response.ErrorListener erroeListener) ;
    boolean getHongdetail(String catid,Response.Listener<ProductRequstBean> listener,
                  Response.ErrorListener erroeListener) ;
    boolean getIndex(Response.Listener<ProductRequstBean> listener,
                  Response.ErrorListener erroeListener) ;
    boolean getCquestion(String catid,Response.Listener<ProductRequstBean> listener,
                      Response.ErrorListener erroeListener) ;
    boolean getAnswer(String catid,String userid,String ans,Response.Listener<ProductRequstBean> listener,
                         Response.ErrorListener erroeListener) ;
}
