/*
 * Acts as a callback that sets up a list's SimpleItemAnimator. Only kind 22 does anything: it
 * copies the factory's supportsChangeAnimations answer onto the animator, and every other kind
 * leaves the animator unchanged.
 */
package consumer;

import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.function.Consumer;

import animation.ItemAnimatorFactory;

/** Sets up a list's item animator as an ItemAnimatorFactory says; 22: its change animations. */
public final class ItemAnimatorConsumer implements Consumer<SimpleItemAnimator> {
    private final ItemAnimatorFactory factory;
    private final int kind;

    public ItemAnimatorConsumer(ItemAnimatorFactory factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }

    @Override
    public void accept(SimpleItemAnimator animator) {
        if (kind == 22) {
            animator.setSupportsChangeAnimations(factory.supportsChangeAnimations());
        }
    }
}
