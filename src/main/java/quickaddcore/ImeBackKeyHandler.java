package quickaddcore;

import inputs.ImeController;

/** Back before the keyboard: quick add keeps its line as a draft and closes. */
public final class ImeBackKeyHandler implements ImeBackKeyCallback {
    public final ImeController controller;

    public ImeBackKeyHandler(ImeController controller) {
        this.controller = controller;
    }
}
