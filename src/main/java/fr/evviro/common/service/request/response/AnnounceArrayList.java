package fr.evviro.common.service.request.response;

import fr.evviro.common.core.announce.CVehicleAnnounceSummary;

import java.util.ArrayList;

/**
 * Declaration of class to construct list of Announce in a proper way
 */
public class AnnounceArrayList extends ArrayList<CVehicleAnnounceSummary>
{
}
