package app.database;

import java.util.List;

import model.Advertisement2;

public interface AdvertisementRepository {
    void insert(Advertisement2 advertisement);
    List<Advertisement2> getUnsynced();
    /**
     * In AdvertisementDao both id bounds are inclusive.
     */
    void markSynced(int fromId, int toId);
    Advertisement2 findLatestForSerial(String serialNumber, long timeStampInMillis);
    void deleteSynced(List<Advertisement2> excludeAdvertisements);
}
