package dateframe;

// What a DateFrame loads for the chosen date
public enum Options
{
    ARCHIVE_CRITICAL_NOTICES, ARCHIVE_SCHEDULE;
}
