/*
 * Stand-in for the porting runtime's canvas: the game's files sit on lib.Canvas, which here is
 * the plain MIDP canvas.
 */
package lib;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
}
