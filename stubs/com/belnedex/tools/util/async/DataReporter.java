/*
 * Stand-in for the ad service, which is not rebuilt here: the SDK's door to it. It keeps what
 * the SDK hands it and answers from that.
 */
package com.belnedex.tools.util.async;

import android.content.Context;

import com.belnedex.tools.cache2.AdConfig;
import com.belnedex.tools.core.cache.BaseAdConfig;
import com.belnedex.tools.offers.EarnPointsOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class DataReporter {
	private static final List<BaseAdConfig> ads = new ArrayList<BaseAdConfig>();
	private static final List<String> events = new ArrayList<String>();
	private static final List<EarnPointsOrderInfo> orders = new ArrayList<EarnPointsOrderInfo>();
	private static final List<String> reports = new ArrayList<String>();
	private static int nextSpot = 0;
	private static boolean reachable = true;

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

	/** For tests: forgets everything the service was handed. */
	public static synchronized void reset() {
		ads.clear();
		events.clear();
		orders.clear();
		reports.clear();
		nextSpot = 0;
		reachable = true;
	}

	/** For tests and runs: whether the service can be reached; while it can't, reports get no answer. */
	public static synchronized void setReachable(boolean isReachable) {
		reachable = isReachable;
	}

	/** The submitted ads with a creative, in turn; null while there is none. */
	public static synchronized AdConfig getSpotAd(Context context) {
		List<AdConfig> spots = new ArrayList<AdConfig>();
		for (BaseAdConfig ad : ads) {
			if (ad instanceof AdConfig && ad.getCreativeUrl() != null) {
				spots.add((AdConfig) ad);
			}
		}
		return spots.isEmpty() ? null : spots.get(nextSpot++ % spots.size());
	}

	/** Takes a report of spot ads shown; a non-empty answer when taken. */
	public static synchronized String sendShowData(Context context, String data) {
		return report("show", data);
	}

	/** Takes a report of spot ads clicked; a non-empty answer when taken. */
	public static synchronized String sendClickData(Context context, String data) {
		return report("click", data);
	}

	private static String report(String kind, String data) {
		if (!reachable) {
			return null;
		}
		reports.add(kind + ":" + data);
		return "ok";
	}

	/** The show and click reports taken so far, oldest first. */
	public static synchronized List<String> getReports() {
		return new ArrayList<String>(reports);
	}
}
