package unnamed;

public class BrowserController extends ActionUI {

    public BrowserController() {
        super(0, 0, 3492692);
    }
}
