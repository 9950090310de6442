package fr.evviro.common.service.request.response;

import fr.evviro.common.core.criteria.CriteriaAnswer;

import java.util.ArrayList;

/**
 * Declaration of class to construct list of CriteriaAnswer in a proper way
 */
public class CriteriaAnswerArrayList extends ArrayList<CriteriaAnswer>
{
}
