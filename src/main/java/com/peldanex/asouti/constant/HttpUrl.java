/*
 * Fixed strings for the question-answer service: a base address that ends in a slash, and the
 * endpoint file names that are appended to it.
 */
package com.peldanex.asouti.constant;

/**
 * 网络地址(接口)
 */
public class HttpUrl {
	public static final String API_HEAD = "https://api.quiz-service.example/wenda/";
	public static final String QueDetailRequest ="wenda_getwenti.ashx";//题目详情
	public static final String BestAnswerRequest ="wenda_getanswer.ashx";//最佳答案
	public static final String ImgGraphAddRecogRequest ="wenda_ImgGraphAddRecog.ashx";
	public static final String firstProRequest ="wenda_search.ashx";//首页搜索问题
	public static final String pagesRequest ="wenda_paper.ashx";
	/**
	 * This holds the same endpoint name as ImgGraphAddRecogRequest, under a second label.
	 */
	public static final String IMAGE_HEAD = "wenda_ImgGraphAddRecog.ashx";//图片搜索头
	public static final String ImgGraphTJRecogCountRequest ="wenda_ImgGraphTJRecogCount.ashx";

}
