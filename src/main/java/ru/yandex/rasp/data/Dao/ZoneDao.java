/*
 * Writes zones along with their settlements and reads them back, using this class's abstract zone
 * queries plus the settlement and link DAOs obtained from DaoProvider.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.Dao;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.Settlement;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.data.model.ZonesSettlements;

@Dao
public abstract class ZoneDao {

    /**
     * Zones whose settlements are null are still inserted but add no links. If two zones both list
     * settlement 7, the map keeps one entry for 7 (the last object seen wins), while two link rows
     * are kept.
     */
    public void insertZonesWithSettlements(List<Zone> zones) {
        // settlements keyed by id, so each is stored once even if several zones share it
        TreeMap<Long, Settlement> uniqueSettlements = new TreeMap<>();
        List<ZonesSettlements> zonesSettlements = new ArrayList<>();

        for (Zone zone : zones) {
            List<Settlement> settlements = zone.getSettlements();
            if (settlements != null) {
                for (Settlement settlement : settlements) {
                    uniqueSettlements.put(settlement.getId(), settlement);
                    zonesSettlements.add(new ZonesSettlements(
                            zone.getId(),
                            settlement.getId()
                    ));
                }
            }
        }

        // clearAll runs before insertZones, so it cannot remove the zones just written.
        clearAll();
        insertZones(zones);

        DaoProvider.getInstance().getSettlementsDao().insertAll(uniqueSettlements.values());
        DaoProvider.getInstance().getZonesSettlementsDao().insertAll(zonesSettlements);
    }

    public List<Zone> getAllWithSettlements() {
        List<Zone> zones = getAll();
        for (Zone zone : zones) {
            // Runs one settlement query per zone, keyed by the zone's id.
            zone.setSettlements(DaoProvider.getInstance().getSettlementsDao().getListById(zone.getId()));
        }
        return zones;
    }

    public abstract List<Zone> getAll();

    abstract void insertZones(List<Zone> zones);

    public abstract void clearAll();

    public abstract Zone findById(long id);

    public abstract Zone findByKeys(List keys);

    public abstract Zone findByName(String name);
}
