package drawtab.grid;

// What a frame or an odds column shows
public enum Display_Type
{
    DEFAULT, SIDES_ONLY, TOTALS_ONLY, MONEYLINES, ML_RL_PL_GL, POINTSPREADS, TEAM_TOTALS, AWAY_TEAM_TOTALS, HOME_TEAM_TOTALS;
}
