/*
 * Loads every stored answer linked to one criteria and returns them as domain objects. The
 * constructor fetches the answer DAO through the inherited database helper. setCriteria must be
 * called before execute. execute converts that criteria to its persistable form, queries the
 * answers whose criteria column matches it, and converts each row back in query order.
 */
package fr.evviro.common.service.request.db;

import android.content.Context;

import com.j256.ormlite.stmt.PreparedQuery;

import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.db.CDatabaseHelper;
import fr.evviro.common.db.converter.CriteriaAnswerConverter;
import fr.evviro.common.db.converter.CriteriaConverter;
import fr.evviro.common.db.criteria.PersistableCriteria;
import fr.evviro.common.db.criteria.PersistableCriteriaAnswer;
import fr.evviro.common.db.dao.CriteriaAnswerDao;
import fr.evviro.common.service.request.response.CriteriaAnswerArrayList;

import java.sql.SQLException;
import java.util.List;

import timber.log.Timber;

public abstract class CDatabaseCriteriaAnswerRequest extends TransactionalRequest<CriteriaAnswerArrayList> {

    protected Context mContext;
    private CriteriaAnswerDao mCriteriaAnswerDao;
    private Criteria mCriteria;

    public CDatabaseCriteriaAnswerRequest(Context context) {
        super(CriteriaAnswerArrayList.class);
        mContext = context;
        initDaos();
    }

    protected void initDaos() {
        CDatabaseHelper dbHelper = getDatabaseHelper();
        try {
            mCriteriaAnswerDao = dbHelper
                    .getDao(PersistableCriteriaAnswer.class);
        } catch (SQLException e) {
            // A failure is only logged, so the constructor still completes and the field stays
            // null.
            Timber.e(e, "Could not create DAO mCriteriaAnswerDao");
        }
    }

    @Override
    public CriteriaAnswerArrayList execute() throws Exception {

        PersistableCriteria persistableCriteria = CriteriaConverter.convertToPersistableCriteria(mCriteria);

        // Rows are matched on the "criteria" column against the converted criteria; when nothing
        // matches, the loop below adds nothing and an empty list is returned.
        PreparedQuery<PersistableCriteriaAnswer> query =
                mCriteriaAnswerDao.queryBuilder()
                        .where()
                        .eq("criteria", persistableCriteria)
                        .prepare();
        List<PersistableCriteriaAnswer> persistableCriteriaAnswerList = mCriteriaAnswerDao.query(query);

        CriteriaAnswerArrayList result = new CriteriaAnswerArrayList();
        for (PersistableCriteriaAnswer persistableCriteriaAnswer : persistableCriteriaAnswerList) {
            result.add(CriteriaAnswerConverter.convertToCriteriaAnswer(persistableCriteriaAnswer));
        }

        return result;
    }

    public void setCriteria(Criteria criteria) {
        mCriteria = criteria;
    }
}
