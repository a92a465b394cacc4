/*
 * Callback that makes the shared GameCore instance leave its scene.
 */
package app.game2;

public final class ResetAction implements Callback {
   ResetAction(GameCore core) {
   }

   public final void run() {
      GameCore.instance.leaveScene();
   }
}
