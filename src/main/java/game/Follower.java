package game;

/** A character that walks after a target point rather than its own position (an animal). */
public class Follower extends Character {
}
