/*
 * Stand-in for the ad service, which is not rebuilt here: the SDK's door to it. It keeps what
 * the SDK hands it and answers from that.
 */
package com.belnedex.tools.util.async;

import android.content.Context;

import com.belnedex.tools.core.cache.BaseAdConfig;
import com.belnedex.tools.offers.EarnPointsOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class DataReporter {
	private static final List<BaseAdConfig> ads = new ArrayList<BaseAdConfig>();
	private static final List<String> events = new ArrayList<String>();
	private static final List<EarnPointsOrderInfo> orders = new ArrayList<EarnPointsOrderInfo>();

	/** Takes the ad entries a page submitted; true when taken. */
	public static synchronized boolean submitAds(Context context, List<? extends BaseAdConfig> configs) {
		ads.addAll(configs);
		return true;
	}

	/** Takes an event a page reported; true when taken. */
	public static synchronized boolean sendEvent(Context context, String event) {
		events.add(event);
		return true;
	}

	/** The ad entries taken so far, oldest first. */
	public static synchronized List<BaseAdConfig> getAds() {
		return new ArrayList<BaseAdConfig>(ads);
	}

	/** The events taken so far, oldest first. */
	public static synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}

	/** Hands the service an order in which the user earned points, as its server would learn of one. */
	public static synchronized void addEarnPointsOrder(EarnPointsOrderInfo order) {
		orders.add(order);
	}

	/** Answers an offers request with the orders not answered before. */
	public static synchronized List<EarnPointsOrderInfo> getEarnPointsOrders(Context context, String requestUrl) {
		List<EarnPointsOrderInfo> answer = new ArrayList<EarnPointsOrderInfo>(orders);
		orders.clear();
		return answer;
	}
}
