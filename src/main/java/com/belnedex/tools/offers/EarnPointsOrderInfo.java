package com.belnedex.tools.offers;

/**
 * An order in which the user earned points: its id, the points and the message to show.
 */
public class EarnPointsOrderInfo {
    /**
     * Fixed at construction. OffersReceiver adds the points to the balance and shows the message
     * as tips.
     */
    private final String orderID;
    private final int points;
    private final String message;

    public EarnPointsOrderInfo(String orderID, int points, String message) {
        this.orderID = orderID;
        this.points = points;
        this.message = message;
    }

    public String getOrderID() {
        return orderID;
    }

    public int getPoints() {
        return points;
    }

    public String getMessage() {
        return message;
    }
}
