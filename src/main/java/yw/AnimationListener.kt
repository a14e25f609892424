package yw

/** The screen whose contents move with the circle dismiss view's press (the popup, `popup.ScaleAnimationHandler`). */
interface AnimationListener
