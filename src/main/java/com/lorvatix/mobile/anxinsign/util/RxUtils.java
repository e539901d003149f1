package com.lorvatix.mobile.anxinsign.util;

import io.reactivex.Flowable;
import io.reactivex.FlowableOperator;
import io.reactivex.FlowableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.util.error.ErrorFactory;
import com.google.gson.Gson;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class RxUtils {

	/**
	 * 返回一个转换器，在指定线程订阅上游，并在指定线程输出结果
	 *
	 * @param subscribeScheduler 需要订阅的线程
	 * @param observeScheduler   需要输出结果的线程
	 * @return 线程转换器
	 */
	public static <T> FlowableTransformer<T, T> applySchedulers(Scheduler subscribeScheduler, Scheduler observeScheduler) {
		// Applies subscribeOn with the subscribe scheduler, then observeOn with the observe scheduler, in that
		// order, to the upstream.
		return upstream -> applySchedulersInner(subscribeScheduler, observeScheduler, upstream);
	}

	private static Publisher applySchedulersInner(Scheduler subscribeScheduler, Scheduler observeScheduler, Flowable upstream) {
		return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
	}

	private static void ignore(Object ignore) throws Exception {

	}

	/**
	 * 对于有错误码的返回结果，使用此转换器拦截错误码以及错误消息，避免对业务逻辑的干扰
	 */
	public static class ResultTransformer<T extends BaseResponse> implements FlowableOperator<T, T> {

		@Override
		public Subscriber<? super T> apply(Subscriber<? super T> downstream) throws Exception {
			return new Subscriber<T>() {
				private Subscription upstream;
				private boolean done;

				@Override
				public void onSubscribe(Subscription s) {
					upstream = s;
					downstream.onSubscribe(s);
				}

				@Override
				public void onNext(T t) {
					// A response whose isSuccess() is false becomes an error from ErrorFactory
					// carrying its code and message, so downstream onNext sees only successful
					// responses. That error ends the stream: upstream is cancelled and its later
					// signals are dropped. Other signals pass through unchanged.
					if (done) {
						return;
					}
					if (t.isSuccess()) {
						downstream.onNext(t);
					} else {
						done = true;
						upstream.cancel();
						downstream.onError(ErrorFactory.create(t.errorCode, t.errorMessage));
					}
				}

				@Override
				public void onError(Throwable t) {
					if (!done) {
						downstream.onError(t);
					}
				}

				@Override
				public void onComplete() {
					if (!done) {
						downstream.onComplete();
					}
				}
			};
		}
	}

	/**
	 * The returned consumer discards every value it receives.
	 */
	public static <T> Consumer<T> errorConsumer() {
		return RxUtils::ignore;
	}

	private static final Gson gson = new Gson();
}
