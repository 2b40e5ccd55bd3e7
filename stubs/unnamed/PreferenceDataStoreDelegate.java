// Stand-in for DataStore's preferencesDataStore delegate: the store's name.
package unnamed;

public final class PreferenceDataStoreDelegate {
    /** The store's name. */
    public final String name;

    public PreferenceDataStoreDelegate(String name) {
        this.name = name;
    }
}
