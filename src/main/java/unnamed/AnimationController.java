package unnamed;

/**
 * What the animators report to: ColorAnimator hands each frame's colour and its reverse.
 */
public class AnimationController {

    public interface AnimationCallback {
        void onColorChanged(int color, int reverseColor);
    }
}
