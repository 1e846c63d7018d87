package unnamed;

public class RecentController extends ActionUI {

    public RecentController() {
        super(0, 0, 3492692);
    }
}
