/*
 * Holds one search for a single category as a map from each criteria to its set of chosen answers.
 * Answers enter through addAnswerToCriteria, which keeps single-answer criteria to one answer and
 * clears the brand/model criteria when the category criteria changes. A cached flag tracks whether
 * the search is still at its reset state: construction and reset set it, adding an answer clears
 * it, and isResearchReset recomputes it from the answers while it is false.
 */
package fr.evviro.common.core.research;

import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.parcelable.ParcelableHashSet;
import fr.evviro.common.core.parcelable.ParcelableLinkedHashMap;
import fr.evviro.common.core.parcelable.ParcelableLinkedHashSet;
import fr.evviro.common.core.parcelable.ParcelableMap;
import fr.evviro.common.core.parcelable.ParcelableSet;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class VehicleResearch
{

    private boolean mResearchReset = true;


    private ParcelableMap<Criteria, ParcelableSet<CriteriaAnswer>> mCriteriaAnswerMap = new ParcelableLinkedHashMap<Criteria, ParcelableSet<CriteriaAnswer>>();
    private final Category mCategory;


    VehicleResearch( Category vehicleCategory )
    {
        mCategory = vehicleCategory;
    }




    public void reset()
    {
        // Every criteria key stays in the map and only its answer set is emptied, so
        // criteriaNumber is the same after a reset.
        final Set<Criteria> criteriaSet = new HashSet<Criteria>( mCriteriaAnswerMap.keySet() );
        for ( final Criteria criteria : criteriaSet )
            resetAnswersForCriteria( criteria);

        mResearchReset = true;
    }

    public boolean isResearchReset()
    {

        // A true flag is returned as is; only a false flag triggers a rescan, and the rescan's
        // result is cached.
        if( false == mResearchReset )
        {
            boolean resetTmp = true;

            Set<Criteria>  criteriaSet = mCriteriaAnswerMap.keySet();

            Set<CriteriaAnswer> answers;
            for( Criteria criteria : criteriaSet )
            {
                answers = mCriteriaAnswerMap.get( criteria );

                // Null or empty answer sets count as reset.
                if(    null != answers
                    && false == answers.isEmpty() )
                {
                    // Two or more answers, or one answer with a non-null value, end the scan as
                    // not reset. Example: A holds one null-value answer and B holds none, so the
                    // result is true.
                    if( 1 != answers.size() )
                    {
                        resetTmp = false;
                        break;
                    }
                    else
                    {
                        CriteriaAnswer criteriaAnswer = answers.iterator().next();

                        if(      null!= criteriaAnswer
                            &&   null!= criteriaAnswer.getValue() )
                        {
                            resetTmp = false;
                        }
                        else
                        {
                            resetTmp = true;
                        }
                    }

                    if( true != resetTmp )
                    {
                        break;
                    }
                }

            }

            mResearchReset = resetTmp;
        }

        return mResearchReset;

    }

    public void resetAnswersForCriteria( final Criteria criteria )
    {
        final Set<CriteriaAnswer> answers = mCriteriaAnswerMap.get( criteria );
        if ( answers != null )
        {
            answers.clear();
        }
    }


    public boolean doesCriteriaHaveAnswer(final Criteria criteria, final CriteriaAnswer criteriaAnswer )
    {

        boolean hasAnswer = false;

        if( null !=  criteriaAnswer )
        {
            final Set<CriteriaAnswer>  fromCriteria = getCriteriaAnswers( criteria );
            if( null != fromCriteria )
            {
                for( CriteriaAnswer answer : fromCriteria )
                {
                    // A match needs both value and label equal; stored answers with a null value
                    // or label never match.
                    if( answer != null && answer.getValue() != null && answer.getLabel() != null )
                        if( answer.getValue().equals( criteriaAnswer.getValue() ) && answer.getLabel().equals( criteriaAnswer.getLabel() ))
                        {
                            hasAnswer = true;
                            break;
                        }

                }
            }

        }

        return hasAnswer;
    }

    public void addAnswerToCriteria(final Criteria criteria, final CriteriaAnswer criteriaAnswer)
    {
        ParcelableSet<CriteriaAnswer> criteriaAnswers = mCriteriaAnswerMap.get( criteria );

        if ( criteriaAnswers == null )
        {
            criteriaAnswers = new ParcelableHashSet<CriteriaAnswer>();
            mCriteriaAnswerMap.put( criteria, criteriaAnswers );
        }

        // Single-answer criteria keep only the newest answer; the set ignores an answer equal to
        // one it already holds.
        if( false == criteria.allowMultipleAnswer() )
        {
            criteriaAnswers.clear();
        }

        criteriaAnswers.add(criteriaAnswer);



        /** Category change reset criteria related to brand/model crit */

        if( criteria.getValue().equalsIgnoreCase( "ss_categorie" ) )
        {
            Set<Criteria> criteriaSet = mCriteriaAnswerMap.keySet();

            for( Criteria criteriaTmp : criteriaSet )
            {
                // Because of the break, only the first criteria with the brandModelSearch view
                // type is cleared.
                if( true == criteriaTmp.getViewType().equals( Criteria.ViewType.brandModelSearch ))
                {
                    resetAnswersForCriteria( criteriaTmp );
                    break;
                }
            }
        }


        // Any added answer, even one with a null value, marks the search as changed until
        // isResearchReset rescans.
        mResearchReset = false;
    }

    public void addAnswersToCriteria(Criteria criteria, Set<CriteriaAnswer> criteriaAnswers)
    {
        // Example: a single-answer criteria given three answers keeps only the last one iterated.
        for ( CriteriaAnswer criteriaAnswer : criteriaAnswers)
        {
            addAnswerToCriteria( criteria, criteriaAnswer);
        }
    }

    public ParcelableSet<Criteria> getCriterias()
    {
        return new ParcelableLinkedHashSet<Criteria>( mCriteriaAnswerMap.keySet() );
    }

    /**
     * Stores the given set as this criteria's answers, replacing any existing set, and leaves the
     * reset flag unchanged.
     */
    public void addCriteria(Criteria criteria, ParcelableSet<CriteriaAnswer> criteriaAnswers)
    {
        mCriteriaAnswerMap.put( criteria, criteriaAnswers );

    }

    public ParcelableSet<CriteriaAnswer> getCriteriaAnswers(Criteria criteria)
    {
        // Returns the live set, or null for an unknown criteria; edits through it, as through
        // getCriteriaAnswerMap, leave the reset flag untouched.
        return  mCriteriaAnswerMap.get( criteria );
    }

    public CriteriaAnswer getUniqueCriteriaAnswer(Criteria criteria)
    {
        CriteriaAnswer criteriaAnswer = null;
        Set<CriteriaAnswer> criteriaAnswers =  getCriteriaAnswers(criteria);
        if( criteriaAnswers != null && !criteriaAnswers.isEmpty() )
        {
            // For a multi-answer criteria this is whichever answer the set's iterator yields
            // first.
            criteriaAnswer = criteriaAnswers.iterator().next();
        }

        return criteriaAnswer;
    }

    public int criteriaNumber()
    {
        return mCriteriaAnswerMap.size();
    }

    public ParcelableMap<Criteria, ParcelableSet<CriteriaAnswer>> getCriteriaAnswerMap()
    {
        return mCriteriaAnswerMap;
    }


    public Category getCategory() {
        return mCategory;
    }
}
