package fr.evviro.common.service.request.db;

import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.octo.android.robospice.request.SpiceRequest;

import fr.evviro.common.db.CDatabaseHelper;

import java.util.concurrent.Callable;

/**
 * TransactionalRequest is an abstract class to define database requests
 * whose work is run inside a database transaction.
 */
public abstract class TransactionalRequest<RESULT> extends SpiceRequest<RESULT> {

    public TransactionalRequest(Class<RESULT> clazz) {
        super(clazz);
    }

    /**
     * Runs execute() through ORMLite's TransactionManager, so all of its database work commits
     * together when it returns and is rolled back if it throws.
     */
    @Override
    public RESULT loadDataFromNetwork() throws Exception {
        ConnectionSource connectionSource = getDatabaseHelper().getConnectionSource();
        return TransactionManager.callInTransaction(connectionSource, new Callable<RESULT>() {
            @Override
            public RESULT call() throws Exception {
                return execute();
            }
        });
    }

    /**
     * Method executed in a Transaction.
     */
    public abstract RESULT execute() throws Exception;

    /**
     * Supplies the helper whose connection source the transaction runs on; it is read again on
     * every load.
     */
    protected abstract CDatabaseHelper getDatabaseHelper();

}
