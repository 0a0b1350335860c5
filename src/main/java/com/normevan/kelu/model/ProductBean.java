/*
 * Holds one flat record of server data: 37 String fields plus four lists of nested beans, each
 * exposed through a plain getter and setter that only reads or writes its own field. Every value,
 * even scores, counts and times, is a String, so callers parse numbers themselves and must expect
 * null for any field never set.
 */
package com.normevan.kelu.model;

import java.util.ArrayList;

public class ProductBean extends BaseBean {
	/**
	 * Fixed at 1 so serialized instances stay readable across added or removed fields, as long as
	 * this value is left unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String aid;
	private String content;
	private String cname;
	private String cfunction;
	private String ctrait;
	private String cthumb;
	private String video;
	
	private String description;
	/**
	 * Named getscore, so its accessors become getGetscore and setGetscore and the bean property is
	 * getscore.
	 */
	private String getscore; //你的分数
	private String examtime; // 时间
	
	/**
	 * Kept as a String like every number here; callers must parse it and handle null or
	 * non-numeric text.
	 */
	private String score;//总分
	private String toltolnum;//总分
	
	/**
	 * No method relates totalnums and questnums; each is set and read on its own.
	 */
	private String totalnums; //总题量
	private String questnums; //选择题题量
	
	private String prname;
	private String id;
	private String uploadpath;
	private String thumbnail;
	private String catid;
	private String catname;
	
	private String descriptionwenzi;
	private String pfunctionwenzi;
	private String ptraitwenzi;
	private String parameterwenzi;
	private String otherwenzi;
	

	
	
	private String username;//问卷
	
	private String ctitle;
	private String pubdate;
	
	
	public String getDescriptionwenzi() {
		return descriptionwenzi;
	}

	public void setDescriptionwenzi(String descriptionwenzi) {
		this.descriptionwenzi = descriptionwenzi;
	}

	public String getPfunctionwenzi() {
		return pfunctionwenzi;
	}

	public void setPfunctionwenzi(String pfunctionwenzi) {
		this.pfunctionwenzi = pfunctionwenzi;
	}

	public String getPtraitwenzi() {
		return ptraitwenzi;
	}

	public void setPtraitwenzi(String ptraitwenzi) {
		this.ptraitwenzi = ptraitwenzi;
	}

	public String getParameterwenzi() {
		return parameterwenzi;
	}

	public void setParameterwenzi(String parameterwenzi) {
		this.parameterwenzi = parameterwenzi;
	}

	public String getOtherwenzi() {
		return otherwenzi;
	}

	public void setOtherwenzi(String otherwenzi) {
		this.otherwenzi = otherwenzi;
	}
	
	
	/**
	 * Lists are stored and returned by reference: getLpro, getCount, getNews and getQest hand out
	 * the same instance the setter received, so edits on either side show up in the bean, and each
	 * stays null until set.
	 */
	private ArrayList<SuccessBean> lpro;
	/**
	 * Java serialization of this bean also writes the elements of every non-empty list, so Count,
	 * News and QuestionBean must be Serializable too or writeObject fails.
	 */
	private ArrayList<Count> count;
	private ArrayList<News> news;
	private ArrayList<QuestionBean> qest;
	private String titlef;
	private String update;
	private String pfunctionimg;
	private String descriptionimg;
	private String ptraitimg;
	private String parameterimg;
	private String otherimg;
	private String shitu;
	
	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getPfunctionimg() {
		return pfunctionimg;
	}

	public void setPfunctionimg(String pfunctionimg) {
		this.pfunctionimg = pfunctionimg;
	}

	public String getDescriptionimg() {
		return descriptionimg;
	}

	public void setDescriptionimg(String descriptionimg) {
		this.descriptionimg = descriptionimg;
	}

	public String getPtraitimg() {
		return ptraitimg;
	}

	public void setPtraitimg(String ptraitimg) {
		this.ptraitimg = ptraitimg;
	}

	public String getParameterimg() {
		return parameterimg;
	}

	public void setParameterimg(String parameterimg) {
		this.parameterimg = parameterimg;
	}

	public String getOtherimg() {
		return otherimg;
	}

	public void setOtherimg(String otherimg) {
		this.otherimg = otherimg;
	}

	public String getShitu() {
		return shitu;
	}

	public void setShitu(String shitu) {
		this.shitu = shitu;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getGetscore() {
		return getscore;
	}

	public void setGetscore(String getscore) {
		this.getscore = getscore;
	}

	/**
	 * Count stored as text; parse it before comparing with questnums, since string comparison
	 * would rank "9" above "10".
	 */
	public String getTotalnums() {
		return totalnums;
	}

	public void setTotalnums(String totalnums) {
		this.totalnums = totalnums;
	}

	public String getQuestnums() {
		return questnums;
	}

	public void setQuestnums(String questnums) {
		this.questnums = questnums;
	}

	/**
	 * Returns the raw String; for example "85" must go through Integer.parseInt before any
	 * arithmetic.
	 */
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getToltolnum() {
		return toltolnum;
	}

	public void setToltolnum(String toltolnum) {
		this.toltolnum = toltolnum;
	}

	/**
	 * Raw String with no format imposed by this class; any parsing into a time is left to the
	 * caller.
	 */
	public String getExamtime() {
		return examtime;
	}

	public void setExamtime(String examtime) {
		this.examtime = examtime;
	}

	/**
	 * Returns null until setQest runs; check before iterating.
	 */
	public ArrayList<QuestionBean> getQest() {
		return qest;
	}

	/**
	 * Keeps the passed list itself, so later changes by the caller change this bean.
	 */
	public void setQest(ArrayList<QuestionBean> qest) {
		this.qest = qest;
	}

	public String getCtitle() {
		return ctitle;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getCthumb() {
		return cthumb;
	}

	public void setCthumb(String cthumb) {
		this.cthumb = cthumb;
	}

	public ArrayList<News> getNews() {
		return news;
	}

	public void setNews(ArrayList<News> news) {
		this.news = news;
	}

	public ArrayList<Count> getCount() {
		return count;
	}

	public void setCount(ArrayList<Count> count) {
		this.count = count;
	}

	public String getTitlef() {
		return titlef;
	}

	public void setTitlef(String titlef) {
		this.titlef = titlef;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getCfunction() {
		return cfunction;
	}

	public void setCfunction(String cfunction) {
		this.cfunction = cfunction;
	}

	public String getCtrait() {
		return ctrait;
	}

	public void setCtrait(String ctrait) {
		this.ctrait = ctrait;
	}

	/**
	 * Elements are SuccessBean, which extends BaseBean, so they serialize along with this bean.
	 */
	public ArrayList<SuccessBean> getLpro() {
		return lpro;
	}

	public void setLpro(ArrayList<SuccessBean> lpro) {
		this.lpro = lpro;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getId() {
		return id;
	}

	/**
	 * Accepts any String, including null or empty; no validation happens here.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getUploadpath() {
		return uploadpath;
	}

	public void setUploadpath(String uploadpath) {
		this.uploadpath = uploadpath;
	}

	public String getPrname() {
		return prname;
	}

	public void setPrname(String prname) {
		this.prname = prname;
	}
	
}
