package app.database;

import java.util.List;

import model.StoredAdvertisement;

public interface AdvertisementRepository {
    void insert(StoredAdvertisement advertisement);
    List<StoredAdvertisement> getUnsynced();
    /**
     * In AdvertisementDao both id bounds are inclusive.
     */
    void markSynced(int fromId, int toId);
    StoredAdvertisement findLatestForSerial(String serialNumber, long timeStampInMillis);
    void deleteSynced(List<StoredAdvertisement> excludeAdvertisements);
}
