package app.game.model;

/** One red packet of the rain: where it is, how fast it falls, whether it was caught. */
public class Piece {
    /**
     * y is the top edge, and speed is pixels moved per frame.
     */
    public float x, y, speed;
    public boolean caught;
}
