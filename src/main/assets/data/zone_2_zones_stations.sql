INSERT OR REPLACE INTO zones_stations (`id`, `zone_id`, `station_id`, `direction_id`) VALUES
  ('2_203705', 2, '203705', 2),
  ('2_203812', 2, '203812', 2),
  ('2_203920', 2, '203920', 2),
  ('2_204013', 2, '204013', 2);
