package unnamed;

public class OpdsController extends ActionUI {

    public OpdsController() {
        super(0, 0, 3492692);
    }
}
