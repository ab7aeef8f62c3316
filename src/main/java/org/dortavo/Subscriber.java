package org.dortavo;

/**
 * Callback contract for receiving a stream of T items.
 */
public interface Subscriber<T> {
	
	/**
	 * 订阅数据
	 * @param s
	 */
	public void onSubscribe(Subscription s);
	
	
	/**
	 *更新数据
	 * @param t
	 */
	public void onNext(T t);
	
	
	/**
	 * 出错信息
	 * @param t
	 */
	public void onError(Throwable t);
	
	
	/**
	 * 更新完毕
	 */
	public void onComplete();
}
