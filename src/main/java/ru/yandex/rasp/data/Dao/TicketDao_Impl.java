/*
 * Stores and reads bought tickets and order records in the local database. The constructor builds
 * three reusable SQL helpers over one shared database handle: an insert for bought_ticket rows, an
 * insert for order_info rows and an UPDATE of an order's status by uid. Each write method wraps
 * its helper call in the same f()/h()/g() bracket on __db. The two reads map bought_ticket rows
 * back into BoughtTicket objects, getAllTickets over the whole table and getTicketsByOrderId for
 * one order sorted by id. Parameters are bound by position in the column order of each SQL text,
 * so the SQL and the bind code must change together.
 */
package ru.yandex.rasp.data.Dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.model.BoughtTicket;
import ru.yandex.rasp.data.model.OrderInfo;

public class TicketDao_Impl extends TicketDao {
  /**
   * Database handle shared by all three helpers and both queries; every read and write in this
   * class runs against it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertTicket call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBoughtTicket;

  private final EntityInsertionAdapter __insertionAdapterOfOrderInfo;

  /**
   * Holds the status UPDATE; updateTicketStatus takes a statement from it with c() and hands it
   * back with a(...) in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTicketStatus;

  public TicketDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoughtTicket = new EntityInsertionAdapter<BoughtTicket>(__db) {
      @Override
      public String a() {
        // INSERT OR REPLACE makes a row that conflicts on a unique key replace the existing one
        // instead of failing. nullif(?, 0) turns an id of 0, the value of a BoughtTicket whose
        // setId was never called, into NULL, so a fresh ticket never writes 0 as its id, while a
        // ticket with id 5 keeps 5.
        return "INSERT OR REPLACE INTO `bought_ticket`(`id`,`order_uid`,`trip_date`,`route`,`expiration_date`,`description`,`tariff`,`price`,`trip_count`,`ticket_url`,`qr_code_url`,`passenger_first_name`,`passenger_surname`,`passenger_patronymic_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(SupportSQLiteStatement stmt, BoughtTicket value) {
        stmt.a(1, value.getId());
        if (value.getOrderUid() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getOrderUid());
        }
        if (value.getTripDate() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getTripDate());
        }
        if (value.getRoute() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getRoute());
        }
        if (value.getExpirationDate() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getExpirationDate());
        }
        if (value.getDescription() == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.getDescription());
        }
        if (value.getTariff() == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.getTariff());
        }
        // Indices 8 and 9 must stay aligned with price and trip_count in the column list, since
        // both are numeric and a swap would not be caught by type.
        stmt.a(8, value.getPrice());
        stmt.a(9, value.getTripCount());
        if (value.getTicketUrl() == null) {
          stmt.a(10);
        } else {
          stmt.a(10, value.getTicketUrl());
        }
        if (value.getQrCodeUrl() == null) {
          stmt.a(11);
        } else {
          stmt.a(11, value.getQrCodeUrl());
        }
        if (value.getPassengerFirstName() == null) {
          stmt.a(12);
        } else {
          stmt.a(12, value.getPassengerFirstName());
        }
        if (value.getPassengerSurname() == null) {
          stmt.a(13);
        } else {
          stmt.a(13, value.getPassengerSurname());
        }
        if (value.getPassengerPatronymicName() == null) {
          stmt.a(14);
        } else {
          stmt.a(14, value.getPassengerPatronymicName());
        }
      }
    };
    this.__insertionAdapterOfOrderInfo = new EntityInsertionAdapter<OrderInfo>(__db) {
      @Override
      public String a() {
        // INSERT OR ABORT makes a conflicting order_info row fail the statement rather than
        // overwrite it, unlike the ticket insert; id follows the same nullif(?, 0) rule. Only
        // eight columns are listed, so OrderInfo's tickets list is never written here.
        return "INSERT OR ABORT INTO `order_info`(`id`,`uid`,`order_status`,`payment_url`,`create_datetime`,`phone`,`email`,`order_link`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void a(SupportSQLiteStatement stmt, OrderInfo value) {
        stmt.a(1, value.getId());
        if (value.getUid() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getUid());
        }
        if (value.getOrderStatus() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getOrderStatus());
        }
        if (value.getPaymentUrl() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getPaymentUrl());
        }
        if (value.getCreateDatetime() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getCreateDatetime());
        }
        if (value.getPhone() == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.getEmail());
        }
        if (value.getOrderLink() == null) {
          stmt.a(8);
        } else {
          stmt.a(8, value.getOrderLink());
        }
      }
    };
    this.__preparedStmtOfUpdateTicketStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String a() {
        // The first placeholder is the new status and the second the order uid, which is why
        // updateTicketStatus binds its second parameter first.
        final String _query = "UPDATE order_info SET order_status = ? WHERE uid = ?";
        return _query;
      }
    };
  }

  @Override
  public long updateTicketStatus(String orderUid, String status) {
    // Obtains the shared statement. It must be handed back with a(_stmt) after use, which the
    // finally block does even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTicketStatus.c();
    __db.f();
    try {
      // Parameters arrive as (orderUid, status), but the SQL wants status at index 1 and orderUid
      // at 2, so they are bound in reverse of the signature.
      int _argIndex = 1;
      if (status == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, status);
      }
      _argIndex = 2;
      if (orderUid == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, orderUid);
      }
      final long _result = _stmt.a();
      // Reached only if execution returns normally; an exception skips it and goes straight to the
      // finally block.
      __db.h();
      return _result;
    } finally {
      // Runs on every path, pairing with the f() call above, before the statement is released.
      __db.g();
      __preparedStmtOfUpdateTicketStatus.a(_stmt);
    }
  }

  @Override
  public long insertTicket(BoughtTicket ticket) {
    // Same f()/h()/g() bracket as updateTicketStatus; the value from the adapter's b(ticket) is
    // returned unchanged.
    __db.f();
    try {
      long _result = __insertionAdapterOfBoughtTicket.b(ticket);
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public long insertOrderInfo(OrderInfo orderInfo) {
    // Same bracket as insertTicket, over the order_info insert adapter with its abort-on-conflict
    // rule.
    __db.f();
    try {
      long _result = __insertionAdapterOfOrderInfo.b(orderInfo);
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public Flowable<List<BoughtTicket>> getAllTickets() {
    final String _sql = "SELECT * FROM bought_ticket";
    // The query has no placeholders, hence an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(_sql, 0);
    // The table name array lists bought_ticket, the only table this query reads; the callable
    // below builds the whole list afresh each time it is called.
    return RxRoom.a(__db, new String[]{"bought_ticket"}, new Callable<List<BoughtTicket>>() {
      @Override
      public List<BoughtTicket> call() throws Exception {
        // Runs the prepared query on __db; the cursor is closed in the finally block even when a
        // column lookup or row mapping throws.
        final Cursor _cursor = __db.a(_statement);
        try {
          // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
          // throws IllegalArgumentException for a missing column, so a renamed column fails here
          // instead of reading the wrong data.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrderUid = _cursor.getColumnIndexOrThrow("order_uid");
          final int _cursorIndexOfTripDate = _cursor.getColumnIndexOrThrow("trip_date");
          final int _cursorIndexOfRoute = _cursor.getColumnIndexOrThrow("route");
          final int _cursorIndexOfExpirationDate = _cursor.getColumnIndexOrThrow("expiration_date");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfTariff = _cursor.getColumnIndexOrThrow("tariff");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfTripCount = _cursor.getColumnIndexOrThrow("trip_count");
          final int _cursorIndexOfTicketUrl = _cursor.getColumnIndexOrThrow("ticket_url");
          final int _cursorIndexOfQrCodeUrl = _cursor.getColumnIndexOrThrow("qr_code_url");
          final int _cursorIndexOfPassengerFirstName = _cursor.getColumnIndexOrThrow("passenger_first_name");
          final int _cursorIndexOfPassengerSurname = _cursor.getColumnIndexOrThrow("passenger_surname");
          final int _cursorIndexOfPassengerPatronymicName = _cursor.getColumnIndexOrThrow("passenger_patronymic_name");
          // Presized to the row count; with no rows the loop does not run and an empty list is
          // returned.
          final List<BoughtTicket> _result = new ArrayList<BoughtTicket>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpOrderUid;
            _tmpOrderUid = _cursor.getString(_cursorIndexOfOrderUid);
            final String _tmpTripDate;
            _tmpTripDate = _cursor.getString(_cursorIndexOfTripDate);
            final String _tmpRoute;
            _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            final String _tmpExpirationDate;
            _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpTariff;
            _tmpTariff = _cursor.getString(_cursorIndexOfTariff);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final int _tmpTripCount;
            _tmpTripCount = _cursor.getInt(_cursorIndexOfTripCount);
            final String _tmpTicketUrl;
            _tmpTicketUrl = _cursor.getString(_cursorIndexOfTicketUrl);
            final String _tmpQrCodeUrl;
            _tmpQrCodeUrl = _cursor.getString(_cursorIndexOfQrCodeUrl);
            final String _tmpPassengerFirstName;
            _tmpPassengerFirstName = _cursor.getString(_cursorIndexOfPassengerFirstName);
            final String _tmpPassengerSurname;
            _tmpPassengerSurname = _cursor.getString(_cursorIndexOfPassengerSurname);
            final String _tmpPassengerPatronymicName;
            _tmpPassengerPatronymicName = _cursor.getString(_cursorIndexOfPassengerPatronymicName);
            // The constructor has no id parameter, so id is read separately and applied with setId
            // after the object is built.
            final BoughtTicket _item = new BoughtTicket(_tmpOrderUid,_tmpTripDate,_tmpRoute,_tmpExpirationDate,_tmpDescription,_tmpTariff,_tmpPrice,_tmpTripCount,_tmpTicketUrl,_tmpQrCodeUrl,_tmpPassengerFirstName,_tmpPassengerSurname,_tmpPassengerPatronymicName);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same _statement serves every call() of this callable, so it is handed to b() only
        // when the callable itself is finalized.
        _statement.b();
      }
    });
  }

  @Override
  public Single<List<BoughtTicket>> getTicketsByOrderId(String orderUid) {
    // Rows for one order only, sorted by ascending id.
    final String _sql = "SELECT * FROM bought_ticket WHERE order_uid = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(_sql, 1);
    // The argument is bound once here, before the Single is built, so every run of the callable
    // queries the same orderUid; a null orderUid takes the one-argument branch.
    int _argIndex = 1;
    if (orderUid == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, orderUid);
    }
    return Single.b(new Callable<List<BoughtTicket>>() {
      @Override
      public List<BoughtTicket> call() throws Exception {
        // Cursor handling and row mapping match getAllTickets column for column; keep both in step
        // when the table changes.
        final Cursor _cursor = __db.a(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrderUid = _cursor.getColumnIndexOrThrow("order_uid");
          final int _cursorIndexOfTripDate = _cursor.getColumnIndexOrThrow("trip_date");
          final int _cursorIndexOfRoute = _cursor.getColumnIndexOrThrow("route");
          final int _cursorIndexOfExpirationDate = _cursor.getColumnIndexOrThrow("expiration_date");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfTariff = _cursor.getColumnIndexOrThrow("tariff");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfTripCount = _cursor.getColumnIndexOrThrow("trip_count");
          final int _cursorIndexOfTicketUrl = _cursor.getColumnIndexOrThrow("ticket_url");
          final int _cursorIndexOfQrCodeUrl = _cursor.getColumnIndexOrThrow("qr_code_url");
          final int _cursorIndexOfPassengerFirstName = _cursor.getColumnIndexOrThrow("passenger_first_name");
          final int _cursorIndexOfPassengerSurname = _cursor.getColumnIndexOrThrow("passenger_surname");
          final int _cursorIndexOfPassengerPatronymicName = _cursor.getColumnIndexOrThrow("passenger_patronymic_name");
          final List<BoughtTicket> _result = new ArrayList<BoughtTicket>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpOrderUid;
            _tmpOrderUid = _cursor.getString(_cursorIndexOfOrderUid);
            final String _tmpTripDate;
            _tmpTripDate = _cursor.getString(_cursorIndexOfTripDate);
            final String _tmpRoute;
            _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            final String _tmpExpirationDate;
            _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpTariff;
            _tmpTariff = _cursor.getString(_cursorIndexOfTariff);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final int _tmpTripCount;
            _tmpTripCount = _cursor.getInt(_cursorIndexOfTripCount);
            final String _tmpTicketUrl;
            _tmpTicketUrl = _cursor.getString(_cursorIndexOfTicketUrl);
            final String _tmpQrCodeUrl;
            _tmpQrCodeUrl = _cursor.getString(_cursorIndexOfQrCodeUrl);
            final String _tmpPassengerFirstName;
            _tmpPassengerFirstName = _cursor.getString(_cursorIndexOfPassengerFirstName);
            final String _tmpPassengerSurname;
            _tmpPassengerSurname = _cursor.getString(_cursorIndexOfPassengerSurname);
            final String _tmpPassengerPatronymicName;
            _tmpPassengerPatronymicName = _cursor.getString(_cursorIndexOfPassengerPatronymicName);
            final BoughtTicket _item = new BoughtTicket(_tmpOrderUid,_tmpTripDate,_tmpRoute,_tmpExpirationDate,_tmpDescription,_tmpTariff,_tmpPrice,_tmpTripCount,_tmpTicketUrl,_tmpQrCodeUrl,_tmpPassengerFirstName,_tmpPassengerSurname,_tmpPassengerPatronymicName);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.a());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in getAllTickets, the bound statement is released only when the callable is
        // finalized.
        _statement.b();
      }
    });
  }
}
