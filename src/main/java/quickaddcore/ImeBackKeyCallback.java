package quickaddcore;

/** Hears Back before the keyboard does. */
public interface ImeBackKeyCallback {
}
