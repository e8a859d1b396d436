/*
 * Sends quiz-service requests through a Retrofit HttpService and delivers each typed result to a
 * caller's RxJava Subscriber. Every public request method follows the same path: call the matching
 * HttpService method with the RequestParamBean, map the response through ServerResultFunc, then
 * hand the Observable and subscriber to the inherited setSubscribe. The service proxy is built
 * once in the constructor and shared by all calls on that instance.
 */
package com.peldanex.asouti.httprequest;

import com.telvanex.httprequest.HttpBase;
import com.telvanex.httprequest.RequestParamBean;
import com.telvanex.httprequest.exception.ServerResultFunc;
import com.peldanex.asouti.bean.BestAnswerRequestBean;
import com.peldanex.asouti.bean.QueDetailBean;
import com.peldanex.asouti.bean.SearchResultBean;

import rx.Observable;
import rx.Subscriber;

public class HttpMethods extends HttpBase {

    private HttpService httpService;

    /**
     * The holder class is loaded, and INSTANCE built, only on the first getInstance call; JVM
     * class initialization makes that construction happen once across threads.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    public static HttpMethods getInstance() {
        return HttpMethods.SingletonHolder.INSTANCE;
    }

    public HttpMethods() {
        // Endpoint paths in HttpService resolve against this base URL through the inherited
        // getRetrofit.
        httpService = getRetrofit("https://api.quiz-service.example/api/").create(HttpService.class);
    }

    public void firstProRequest(RequestParamBean bean, Subscriber<SearchResultBean> subscriber) {
        Observable observable = httpService.firstProRequest(bean)
                .map(new ServerResultFunc<>());
        setSubscribe(observable, subscriber);
    }

    public void pagesRequest(RequestParamBean bean, Subscriber<SearchResultBean> subscriber) {
        Observable observable = httpService.pagesRequest(bean)
                .map(new ServerResultFunc<>());
        setSubscribe(observable, subscriber);
    }

    public void QueDetailRequest(RequestParamBean bean, Subscriber<QueDetailBean> subscriber) {
        Observable observable = httpService.QueDetailRequest(bean)
                .map(new ServerResultFunc<>());
        setSubscribe(observable, subscriber);
    }

    public void BestAnswerRequest(RequestParamBean bean, Subscriber<BestAnswerRequestBean> subscriber) {
        Observable observable = httpService.BestAnswerRequest(bean)
                .map(new ServerResultFunc<>());
        setSubscribe(observable, subscriber);
    }

    /**
     * The two image-recognition calls reuse BestAnswerRequestBean as their subscriber type.
     */
    public void ImgGraphTJRecogCountRequest(RequestParamBean bean, Subscriber<BestAnswerRequestBean> subscriber) {
        Observable observable = httpService.ImgGraphTJRecogCountRequest(bean)
                .map(new ServerResultFunc<>());
        setSubscribe(observable, subscriber);
    }

    public void ImgGraphAddRecogRequest(RequestParamBean bean, Subscriber<BestAnswerRequestBean> subscriber) {
        Observable observable = httpService.ImgGraphAddRecogRequest(bean)
                .map(new ServerResultFunc<>());
        setSubscribe(observable, subscriber);
    }
}
