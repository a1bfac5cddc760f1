package com.callefen.aria.feature.dashboard.graph;

/**
 * A 2D point with float coordinates.
 */
public class Point2D implements Cloneable {

    /**
     * Copies through the getters instead of Object.clone, so no CloneNotSupportedException can
     * arise and the copy shares no state with this point.
     */
    @Override
    public Point2D clone() {
        return new Point2D(getX(), getY());
    }

    /**
     * x coordinate
     */
    private float m_xCoor;
    /**
     * y coordinate
     */
    private float m_yCoor;

    public void setX(float x_coor) {
        this.m_xCoor = x_coor;
    }

    public float getX() {
        return this.m_xCoor;
    }

    public void setY(float y_coor) {
        this.m_yCoor = y_coor;
    }

    public float getY() {
        return this.m_yCoor;
    }

    /**
     * Constructor
     */
    public Point2D() {

    }

    /**
     * Constructor
     *
     * @param x_coor X coordinate of 2D point
     * @param y_coor Y coordinate of 2D point
     */
    public Point2D(float x_coor, float y_coor) {
        super();
        this.m_xCoor = x_coor;
        this.m_yCoor = y_coor;
    }

    /**
     * Adds two 2D points and returns the result as a 2D point
     *
     * @param pt1 first point
     * @param pt2 second point
     */
    public static Point2D pointAdd(Point2D pt1, Point2D pt2) {
        // Returns a new point and leaves both inputs unchanged. For example, (1,2) plus (3,4)
        // gives (4,6).
        Point2D result = new Point2D();
        result.setX(pt1.getX() + pt2.getX());
        result.setY(pt1.getY() + pt2.getY());
        return result;
    }

    /**
     * Subtracts two 2D points and returns the result as a 2D point
     *
     * @param pt1 first point
     * @param pt2 second point
     */
    public static Point2D pointSub(Point2D pt1, Point2D pt2) {
        Point2D result = new Point2D();
        result.setX(pt1.getX() - pt2.getX());
        result.setY(pt1.getY() - pt2.getY());
        return result;
    }

    /**
     * Multiplies a 2D point by a constant mult_const, modifying and returning
     * the given point
     *
     * @param pt 2D point
     * @param mult_const constant
     */
    public static Point2D pointMult(Point2D pt, float mult_const) {
        // Scales the given point in place, unlike pointAdd and pointSub, so clone first to keep
        // the original. For example, (2,3) times 0.5 becomes (1,1.5).
        pt.setX(pt.getX() * mult_const);
        pt.setY(pt.getY() * mult_const);
        return pt;
    }

    /**
     * Measures the Euclidean distance between two 2D points
     *
     * @param pt1 first point
     * @param pt2 second point
     */
    public static float pointDist(Point2D pt1, Point2D pt2) {
        // Works in double and narrows to float only at the end. For example, (0,0) to (3,4) gives
        // 5.
        double pow1, pow2;
        // calculate square distance between each point
        pow1 = Math.pow((pt1.getX() - pt2.getX()), 2);
        pow2 = Math.pow((pt1.getY() - pt2.getY()), 2);
        // return the square root of sum of square distances
        return (float) Math.sqrt(pow1 + pow2);
    }

}
