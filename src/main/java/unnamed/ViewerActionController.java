package unnamed;

public class ViewerActionController extends ActionUI {

    public ViewerActionController() {
        super(0, 0, 3492692);
    }
}
