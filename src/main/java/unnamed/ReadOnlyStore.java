package unnamed;

public final class ReadOnlyStore extends ContactListState {
}
