package unnamed;

public class SmbController extends ActionUI {

    public SmbController() {
        super(0, 0, 3492692);
    }
}
